package com.evvozo.expression.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.evvozo.expression.MyApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.fragment.WxSDcardFragment;
import com.evvozo.expression.model.EmotionModel;
import com.evvozo.expression.util.MoMaUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row of this list is one page of up to eight emoji, shown in its own two-column grid.
 */
public class SDcardEmojiHGridAdapter extends BaseAdapter {

	private int gridSize = -1;
	private List<EmotionModel> items;
	private List<ArrayList<EmotionModel>> rows = new ArrayList<ArrayList<EmotionModel>>();

	LayoutInflater inflater;
	WxSDcardFragment fragment;
	int itemWidth;

	public SDcardEmojiHGridAdapter(List<EmotionModel> splates, int parentWidth, WxSDcardFragment fragment) {
		Context context = MyApplication.getApp();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Cell width is half of the parent width after a 15dp margin, e.g. 720px at 2px per dp
		// gives (720-30)/2 = 345px.
		itemWidth = (parentWidth - MoMaUtil.dip2px(context, 15)) / 2;
		this.fragment = fragment;
		this.items = splates;
		// With gridSize fixed at 8, only the first branch ever runs; 17 items give three pages of
		// 8, 8 and 1.
		gridSize = 8;
		// split the items into pages of gridSize entries each
		if (gridSize > 0 && this.items != null) {
			ArrayList<EmotionModel> columns = null;
			for (int index = 0; index < this.items.size(); index++) {
				// A new page starts at every multiple of gridSize, so columns is set before the
				// first add and never stays null.
				if (index % gridSize == 0) {
					columns = new ArrayList<EmotionModel>();
					rows.add(columns);
				}

				if (columns != null) {
					columns.add(this.items.get(index));
				}
			}
		} else if (this.items != null) {
			ArrayList<EmotionModel> column = new ArrayList<EmotionModel>();
			for (int i = 0; i < this.items.size(); i++) {
				column.add(this.items.get(i));
			}
			rows.add(column);
		}
	}

	@Override
	public int getCount() {
		return rows.size();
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
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridView grid;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sdcard_gridview_item, null);
			grid = (GridView) convertView.findViewById(R.id.default_grid);
			convertView.setTag(grid);
		} else {
			grid = (GridView) convertView.getTag();
		}

		// A fresh inner adapter is set on every bind, so a recycled grid never keeps the previous
		// page's items.
		grid.setAdapter(new SDcardEmojiHGridAdapter$MyAdapter(this, rows.get(position)));

		return convertView;
	}

}
