/*
 * Shows MoodType entries as pages of twelve cells, each page in its own GridView, with the nested
 * ImageAdapter building one page's cells. Each cell shows the mood name in a randomly drawn
 * colour, plus a marker image when the mood is flagged as new. Its click listener is built from
 * the page adapter and the cell's position. ImageAdapter reads the outer context and itemWidth,
 * and refreshContent passes a selection on to the WxMoodEmoji fragment.
 */
package com.evvozo.expression.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvozo.expression.R;
import com.evvozo.expression.fragment.WxMoodEmoji;
import com.evvozo.expression.model.MoodType;
import com.evvozo.expression.util.MoMaUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WxImageHGridAdapter extends BaseAdapter {

	private List<MoodType> moods;
	private List<ArrayList<MoodType>> rows = new ArrayList<ArrayList<MoodType>>();
	Context context;
	private int moodSize;
	/**
	 * Cell height in pixels: a third of the parent width after subtracting
	 * MoMaUtil.dip2px(context, 20). A 1000 px parent with a 60 px margin gives 940 / 3 = 313,
	 * since integer division drops the fraction.
	 */
	int itemWidth;
	private int columnCount = -1;
	private WxMoodEmoji fragment;
	private LayoutInflater inflater;

	public WxImageHGridAdapter(Context context, WxMoodEmoji fragment, List<MoodType> moods, int moodSize, int parentWidth) {
		this.moodSize = moodSize;
		itemWidth = (parentWidth - MoMaUtil.dip2px(context, 20)) / 3;
		this.fragment = fragment;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.moods = moods;
		columnCount = 12;
		// split the moods into pages of columnCount entries each
		if (this.columnCount > 0 && this.moods != null) {
			ArrayList<MoodType> columns = null;
			for (int index = 0; index < this.moods.size(); index++) {
				// Twelve moods per page: 30 moods give pages of 12, 12 and 6, and a null or empty
				// list gives no pages.
				if (index % this.columnCount == 0) {
					columns = new ArrayList<MoodType>();
					rows.add(columns);
				}

				if (columns != null) {
					columns.add(this.moods.get(index));
				}
			}

		} else if (this.moods != null) {
			ArrayList<MoodType> column = new ArrayList<MoodType>();
			for (int i = 0; i < this.moods.size(); i++) {
				column.add(this.moods.get(i));
			}
			rows.add(column);
		}
	}

	@Override
	public int getCount() {
		return this.rows.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(final int position) {
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GridView grid;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wx_image_list_item, null);
			grid = (GridView) convertView.findViewById(R.id.default_grid);
			convertView.setTag(grid);
		} else {
			grid = (GridView) convertView.getTag();
		}
		// Clears the child views a recycled grid still holds from its previous page, without
		// requesting a layout, before the new page's adapter is attached.
		grid.removeAllViewsInLayout();
		grid.setAdapter(new ImageAdapter(this, context, rows.get(position)));
		return convertView;
	}

	/**
	 * Passes every argument through unchanged to the fragment given to the constructor.
	 */
	public void refreshContent(String title, String type, String id, String num, int position) {
		fragment.refreshContent(title, type, id, num, position);
	}

	public static class ImageAdapter extends BaseAdapter {   

		private LayoutInflater inflater;

		/**
		 * Index of the colour picked last. Because it starts at 0, the first cell bound by a new
		 * page adapter never gets colour index 0.
		 */
		int lastIndex = 0;

		ArrayList<MoodType> moods;

		final WxImageHGridAdapter outerAdapter;

		ImageAdapter(WxImageHGridAdapter adapter, Context c, ArrayList<MoodType> moods) {
			super();
			outerAdapter = adapter;
			// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, the same service
			// the outer adapter looks up.
			this.inflater = (LayoutInflater)c.getSystemService("layout_inflater");
			this.moods = moods;
		}

		// picks one of eight text colours, never the same one twice in a row
		private int randomColor()
		{
			// A new Random is made on each call. The loop redraws until the index differs from
			// lastIndex, so with eight options it stops after 8/7 draws on average.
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

			// A colour is drawn again on every bind, so a cell's text colour changes each time it
			// is rebound.
			holder.text.setTextColor(outerAdapter.context.getResources().getColor(randomColor()));
			// The listener is replaced on each bind so a recycled cell reports its current
			// position.
			convertView.setOnClickListener(new MoodItemClickListener(this, position));
			// Only getIsNew() equal to 1 shows the marker; any other value hides it with GONE.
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
}
