package com.evvozo.expression.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.evvozo.expression.R;
import com.evvozo.expression.fragment.MoodEmoji;
import com.evvozo.expression.model.MoodType;
import com.evvozo.expression.util.MoMaUtil;

import java.util.ArrayList;
import java.util.List;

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
	// Cell height is a third of the view width after 20dp of spacing, e.g. (720 - 60) / 3 = 220 px
	// at density 3.
	itemWidth = (viewWidth - MoMaUtil.dip2px(context, 20)) / 3;
	this.moodEmoji = moodEmoji;
	this.context = context;
	this.inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	this.moods = moods;
	// Twelve moods per page, e.g. 30 moods give pages of 12, 12 and 6.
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
	// The grid is read from the tag on both paths, covering new and recycled views alike.
	moodItemGridView = (GridView) convertView.getTag();
	moodItemGridView.removeAllViewsInLayout();
	ImageHGridAdapter$ImageAdapter adapter = new ImageHGridAdapter$ImageAdapter(
		this, context, pages.get(position));
	moodItemGridView.setAdapter(adapter);

	return convertView;
    }

    @Override
    public int getViewTypeCount() {
	return 1;
    }

    /**
     * Passes a tapped mood up to the owning fragment.
     */
    public void refreshContent(String eId, String eName, String eKw, int eType) {
	moodEmoji.refreshContent(eId, eName, eKw, eType);
    }

}
