/*
 * Pages MoodType entries twelve at a time and shows each page as a GridView filled by the nested
 * ImageAdapter. Each cell shows a mood name in a randomly picked color, a marker for new moods and
 * a MoodClickListener bound to its position. Cell height comes from the outer adapter, and
 * refreshContent forwards to the MoodEmoji passed to the constructor.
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
import com.evvozo.expression.fragment.MoodEmoji;
import com.evvozo.expression.model.MoodType;
import com.evvozo.expression.util.MoMaUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 心情表情分页适配器
 * 
 */
public class ImageHGridAdapter extends BaseAdapter {

    private int columns;
    /** 表情格子的高度 */
    int itemWidth;

    Context context;
    private MoodEmoji moodEmoji;
    /** 心情表情集合 */
    private List<MoodType> moods;

    private LayoutInflater inflater;

    /** 页面集合 */
    private List<ArrayList<MoodType>> pages = new ArrayList<ArrayList<MoodType>>();

    /** 每页的个数 */
    private int pageSize = -1;

    public ImageHGridAdapter(Context context, MoodEmoji moodEmoji,
	    List<MoodType> moods, int columns, int viewWidth) {

	this.columns = columns;
	// Cell height is a third of viewWidth after 20dp is removed. With viewWidth 720 and 20dp at
	// 40px, (720 - 40) / 3 = 226 after integer division.
	itemWidth = (viewWidth - MoMaUtil.dip2px(context, 20)) / 3;
	this.moodEmoji = moodEmoji;
	this.context = context;
	this.inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	this.moods = moods;
	// For 30 moods the loop below yields pages of 12, 12 and 6.
	pageSize = 12;

	if (pageSize > 0 && this.moods != null) {
	    ArrayList<MoodType> page = null;
	    for (int i = 0; i < this.moods.size(); i++) {
		if (i % pageSize == 0) {
		    page = new ArrayList<MoodType>();
		    pages.add(page);
		}
		if (page != null) {
		    page.add(this.moods.get(i));
		}
	    }
	} else if (this.moods != null) {
	    ArrayList<MoodType> page = new ArrayList<MoodType>();
	    for (int i = 0; i < this.moods.size(); i++) {
		page.add(this.moods.get(i));
	    }
	    pages.add(page);
	}
    }

    @Override
    public int getCount() {
	return pages.size();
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
    public int getItemViewType(int position) {
	return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	getItemViewType(position);
	GridView moodItemGridView;
	if (convertView == null) {
	    convertView = inflater.inflate(R.layout.mood_type_inflate, null);
	    moodItemGridView = (GridView) convertView
		    .findViewById(R.id.image_hgrid);
	    convertView.setTag(moodItemGridView);
	}
	// The GridView is read from the tag in both cases, so new and recycled pages take the same
	// path.
	moodItemGridView = (GridView) convertView.getTag();
	// Clears the previous page's cells before the new adapter is attached.
	moodItemGridView.removeAllViewsInLayout();
	ImageAdapter adapter = new ImageAdapter(
		this, context, pages.get(position));
	moodItemGridView.setAdapter(adapter);

	return convertView;
    }

    @Override
    public int getViewTypeCount() {
	return 1;
    }

    public void refreshContent(String eId, String eName, String eKw, int eType) {
	// Only delegates; the MoodEmoji given to the constructor does the work.
	moodEmoji.refreshContent(eId, eName, eKw, eType);
    }

    /**
     * 小表情类型适配器
     * 
     */
    public static class ImageAdapter extends BaseAdapter {

	final ImageHGridAdapter outer;
	/** 填充布局 */
	private LayoutInflater inflater;
	/** 心情表情集合 */
	ArrayList<MoodType> moods;
	/** 上次随机到的颜色索引 */
	int lastColorIndex;

	ImageAdapter(ImageHGridAdapter outer, Context context,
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
	    // A new Random is created for each pick.
	    Random r = new Random();
	    int index = 0;

	    // Redraws until the index differs from the previous one, so two cells bound one after
	    // another on the same page never share a color. With 8 choices, a redraw happens about one
	    // time in eight.
	    do {
		index = r.nextInt(8);
	    } while (lastColorIndex == index);

	    lastColorIndex = index;

	    int resId = 0;
	    // nextInt(8) yields 0 to 7, each mapped to shapeColor0 to shapeColor7, so resId is never
	    // left at 0.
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
	    // A new color is drawn on every bind, so a cell's color can change when it scrolls back
	    // into view.
	    int resId = pickRandomColor();
	    viewHolder.moodName.setTextColor(outer.context.getResources().getColor(
		    resId));
	    // Reset on every bind because a recycled cell may represent a different position.
	    convertView.setOnClickListener(new MoodClickListener(this, position));
	    // Only the value 1 shows the marker; any other value hides it, which also clears it on
	    // recycled cells.
	    if (moods.get(position).getIsNew() == 1) {
		viewHolder.isNewMark.setVisibility(View.VISIBLE);
	    } else {
		viewHolder.isNewMark.setVisibility(View.GONE);
	    }
	    return convertView;
	}
    }
}
