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
 * 小表情类型适配器
 * 
 */
public class ImageHGridAdapter$ImageAdapter extends BaseAdapter {

    final ImageHGridAdapter outer;
    /** 填充布局 */
    private LayoutInflater inflater;
    /** 心情表情集合 */
    ArrayList<MoodType> moods;
    /** 上次随机到的颜色索引 */
    int lastColorIndex;

    ImageHGridAdapter$ImageAdapter(ImageHGridAdapter outer, Context context,
	    ArrayList<MoodType> moods) {
	this.outer = outer;
	inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	this.moods = moods;
    }

    /**
     * 随机选择颜色
     * @return 颜色的ResId
     */
    private int pickRandomColor() {
	// Re-rolls until the index differs from the previous one, so two cells bound in a row never
	// share a colour.
	Random r = new Random();
	int index = 0;

	do {
	    // Ranges over 0 to 7, one for each of the eight shape colours below.
	    index = r.nextInt(8);
	} while (lastColorIndex == index);

	lastColorIndex = index;

	int resId = 0;
	switch (index) {
	case 0:
	    resId = R.color.shapeColor0;  
	    break;
	case 1:
	    resId = R.color.shapeColor1;
	    break;
	case 2:
	    resId = R.color.shapeColor2;
	    break;
	case 3:
	    resId = R.color.shapeColor3;
	    break;
	case 4:
	    resId = R.color.shapeColor4;
	    break;
	case 5:
	    resId = R.color.shapeColor5;
	    break;
	case 6:
	    resId = R.color.shapeColor6;
	    break;
	case 7:
	    resId = R.color.shapeColor7;
	    break;
	}
	return resId;
    }

    @Override
    public int getCount() {
	return moods == null ? 0 : moods.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
	MoodViewHolder viewHolder;
	if (convertView == null) {
	    convertView = inflater.inflate(R.layout.mood_type_item, null);
	    viewHolder = new MoodViewHolder(this);
	    viewHolder.isNewMark = (ImageView) convertView
		    .findViewById(R.id.tab_red_dot);
	    viewHolder.moodName = (TextView) convertView
		    .findViewById(R.id.emoji_desc);
	    convertView.setLayoutParams(new AbsListView.LayoutParams(
		    AbsListView.LayoutParams.MATCH_PARENT, outer.itemWidth));
	    convertView.setTag(viewHolder);
	} else {
	    viewHolder = (MoodViewHolder) convertView.getTag();
	}
	viewHolder.moodName.setText(moods.get(position).getMoodName());
	// The colour is drawn again on every bind, so a cell can change colour after scrolling.
	int resId = pickRandomColor();
	viewHolder.moodName.setTextColor(outer.context.getResources().getColor(
		resId));
	convertView.setOnClickListener(new MoodClickListener(this, position));
	// The red-dot mark is shown only when isNew equals 1.
	if (moods.get(position).getIsNew() == 1) {
	    viewHolder.isNewMark.setVisibility(View.VISIBLE);
	} else {
	    viewHolder.isNewMark.setVisibility(View.GONE);
	}
	return convertView;
    }
}
