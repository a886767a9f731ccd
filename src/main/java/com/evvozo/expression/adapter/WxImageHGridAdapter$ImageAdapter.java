package com.evvozo.expression.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvozo.expression.R;
import com.evvozo.expression.model.MoodType;

import java.util.ArrayList;
import java.util.Random;

/**
 * Adapter for one page of mood cells, each with a coloured label and a marker shown only for new
 * moods.
 */
public class WxImageHGridAdapter$ImageAdapter extends BaseAdapter {   

	private LayoutInflater inflater;

	int lastIndex = 0;

	ArrayList<MoodType> moods;

	final WxImageHGridAdapter outerAdapter;

	WxImageHGridAdapter$ImageAdapter(WxImageHGridAdapter adapter, Context c, ArrayList<MoodType> moods) {
		super();
		outerAdapter = adapter;
		this.inflater = (LayoutInflater)c.getSystemService("layout_inflater");
		this.moods = moods;
	}

	// picks one of eight text colours, never the same one twice in a row
	private int randomColor()
	{
		// The do/while redraws until the index differs from the last one, so the loop ends as long
		// as there are eight choices.
		Random random = new Random();
		int index;
		do
			index = random.nextInt(8);
		while (lastIndex == index);
		lastIndex = index;
		int colorRes = 0;
		switch (index) {
		case 0:
			colorRes = R.color.color_one;
			break;
		case 1:
			colorRes = R.color.color_two;
			break;
		case 2:
			colorRes = R.color.color_tree;
			break;
		case 3:
			colorRes = R.color.color_four;
			break;
		case 4:
			colorRes = R.color.color_five;
			break;
		case 5:
			colorRes = R.color.color_six;
			break;
		case 6:
			colorRes = R.color.color_seven;
			break;
		case 7:
			colorRes = R.color.color_eight;
			break;

		}
		return colorRes;
	}

	@Override
	public int getCount()
	{
		int count = moods == null ? 0 : moods.size();
		return count;
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{

		WxImageItemViewHolder holder;

		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.wx_image_grid_item, null);
			holder = new WxImageItemViewHolder(this);
			holder.image = ((ImageView)convertView.findViewById(R.id.default_image));
			holder.text = ((TextView)convertView.findViewById(R.id.default_text));
			// Cells are square: the height is set to the outer itemWidth.
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					outerAdapter.itemWidth);
			convertView.setLayoutParams(layoutParams);
			convertView.setTag(holder);
		}
		else
		{
			holder = (WxImageItemViewHolder)convertView.getTag();
		}

		holder.text.setText(moods.get(position).getMoodName());

		// The colour is redrawn on every bind, so a cell's colour changes each time it scrolls
		// back into view.
		holder.text.setTextColor(outerAdapter.context.getResources().getColor(randomColor()));
		convertView.setOnClickListener(new MoodItemClickListener(this, position));
		// The marker is shown only when getIsNew is exactly 1; any other value hides it.
		if (moods.get(position).getIsNew() == 1)
		{
			holder.image.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.image.setVisibility(View.GONE);
		}

		return convertView;
	}
}
