package com.evvozo.expression.adapter;

import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.evvozo.expression.R;
import com.evvozo.expression.fragment.WxMenuFragment1;
import com.evvozo.expression.model.TabModel;

import java.util.ArrayList;
import java.util.List;

public class MenuHGridAdapter extends BaseAdapter {
	LayoutInflater inflater;
	private int columnCount = -1;// GridView的列数(每行包含的项数)
	private List<ArrayList<TabModel>> pages = new ArrayList<ArrayList<TabModel>>();// GridView的页
	private List<TabModel> items;

	private WxMenuFragment1 fragment;
	
	public MenuHGridAdapter(WxMenuFragment1 fragment,List<TabModel> items) {
		this.fragment = fragment;
		this.items = items;
		columnCount = 5;
		ArrayList<TabModel> temp = null;
		if (columnCount > 0 && null != this.items) {
			for (int i = 0; i < this.items.size(); i++) {
				if (i % columnCount == 0) {
					temp = new ArrayList<TabModel>();
					pages.add(temp);
				}
				if (temp != null) {
					temp.add(this.items.get(i));
				}
			}

		} else if (null != this.items) {
			ArrayList<TabModel> page = new ArrayList<TabModel>();
			for (int i = 0; i < this.items.size(); i++) {
				page.add(this.items.get(i));
			}
			pages.add(page);
		}
	}

	@Override
	public int getCount() {
		return this.pages.size();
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
		View view;
		GridView child;

		if (null == convertView) {
			if (null == inflater) {
				inflater = LayoutInflater.from(parent.getContext());
			}
			convertView = inflater.inflate(R.layout.wx_menu_hgridview_item1,
					null);
			child = (GridView) convertView.findViewById(R.id.wx_menu_hgridview);
			convertView.setTag(child);
		} else {
			child = (GridView) convertView.getTag();
		}
		view = convertView;
		child.setAdapter(new MenuHGridAdapter$MyAdapter(this, pages.get(position)));
		return view;
	}

	AssetManager assets;
	String tag = "";

	public void refreshContent(TabModel tab) {
		fragment.refreshContent(tab);
	}

	@Override
	public int getItemViewType(int position) {
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}
}
