/*
 * Splits a list of TabModel items into pages of five and shows each page as one cell holding a
 * nested GridView, so an outer container pages through groups of tabs. The outer getView creates
 * the shared inflater that the nested MyAdapter later reuses, and both levels share one lazily
 * fetched AssetManager. Inner cells get a click listener tied to their position, and
 * refreshContent forwards a tab to the owning fragment.
 */
package com.evvozo.expression.adapter;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.evvozo.expression.MyApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.fragment.WxMenuFragment1;
import com.evvozo.expression.model.TabModel;
import com.evvozo.expression.util.MoMaUtil;

import java.io.File;
import java.io.InputStream;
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
		// Starts a new page every columnCount items: with 12 items and 5 columns, indexes 0, 5 and
		// 10 open pages, giving sizes 5, 5 and 2 and a page count of 3. A null list leaves pages
		// empty.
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
			// When columnCount is not positive, every item goes onto a single page.
			ArrayList<TabModel> page = new ArrayList<TabModel>();
			for (int i = 0; i < this.items.size(); i++) {
				page.add(this.items.get(i));
			}
			pages.add(page);
		}
	}

	@Override
	public int getCount() {
		// Counts pages, not tabs; getItem and getItemId both just echo the page position.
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
			// The inflater is created here on first use; MyAdapter.getView reads adapter.inflater,
			// so an outer page must be bound before any inner cell.
			if (null == inflater) {
				inflater = LayoutInflater.from(parent.getContext());
			}
			convertView = inflater.inflate(R.layout.wx_menu_hgridview_item1,
					null);
			child = (GridView) convertView.findViewById(R.id.wx_menu_hgridview);
			// The tag caches the nested GridView so recycled page views skip the lookup.
			convertView.setTag(child);
		} else {
			child = (GridView) convertView.getTag();
		}
		view = convertView;
		// A fresh inner adapter is set on every bind, because a recycled page view may have shown
		// a different page.
		child.setAdapter(new MyAdapter(this, pages.get(position)));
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

	/**
	 * Adapter for one page's cells, holding that page's list and a reference back to the outer
	 * adapter for its inflater, assets and callbacks.
	 */
	public static class MyAdapter extends BaseAdapter {
		final MenuHGridAdapter adapter;
		ArrayList<TabModel> items;

		MyAdapter(final MenuHGridAdapter adapter, ArrayList items) {
			this.adapter = adapter;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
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
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder2 holder2;

			if (null == view) {
				view = adapter.inflater.inflate(R.layout.wx_menu_gridview_item1, null);
				holder2 = new ViewHolder2(adapter);
				holder2.frame = (ImageView) view.findViewById(R.id.item_frame);
				holder2.thumb = (ImageView) view.findViewById(R.id.item_thumb);

				AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				// AbsListView layout params are set because the cell was inflated without a parent
				// and so carries none of the GridView's own.
				view.setLayoutParams(params);
				view.setTag(holder2);
			} else {
				holder2 = (ViewHolder2) view.getTag();
			}
			// The listener is replaced on each bind so a recycled cell reports its current
			// position.
			view.setOnClickListener(new ItemClickListener(this, position));
			TabModel item = items.get(position);
			int contentType = item.getContentType(); // 0 内置；1 本地；2 添加
			Bitmap bitmap;
			if (contentType == 0) {
				// Fetched once and stored on the outer adapter so all pages share it.
				if (null == adapter.assets) {
					adapter.assets = parent.getContext().getAssets();
				}
				String filepath = item.getId() + "/thumbs/color";
				InputStream is;
				try {
					is = adapter.assets.open(filepath);
					bitmap = MoMaUtil.readBitMapFromIs(is);
					holder2.thumb.setImageBitmap(bitmap);
					is.close();
				} catch (Exception e) {
				}
			} else if (contentType == 2) {
				holder2.thumb.setImageResource(R.drawable.add_icon);
			} else if (contentType == 1) {
				String filepath = MyApplication.mAppPath + "local/."
						+ item.getId() + "/thumbs/color";
				File f = new File(filepath);
				if (f.exists()) {
					bitmap = MoMaUtil.readBitMapFromSDcard(filepath);
				} else {
					bitmap = MoMaUtil.readBitMapFromResource(
							parent.getContext(), R.drawable.default_emoji_icon);
				}
				holder2.thumb.setImageBitmap(bitmap);
			}
			return view;
		}

	}
}
