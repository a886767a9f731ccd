/*
 * Shows EmotionModel entries as pages of grids. The constructor cuts the list into pages of eight,
 * the outer adapter supplies one GridView per page, and the nested MyAdapter fills that grid with
 * caption-and-thumbnail cells. MyAdapter reaches back into the outer adapter for the shared
 * inflater and the computed cell height, so both must come from the same instance. Thumbnails are
 * read from files under WxSDcardFragment.Path_Prefix through MoMaUtil.readBitMapFromIs, on the
 * thread that binds the cell.
 */
package com.evvozo.expression.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvozo.expression.MyApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.fragment.WxSDcardFragment;
import com.evvozo.expression.model.EmotionModel;
import com.evvozo.expression.util.MoMaUtil;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class SDcardEmojiHGridAdapter extends BaseAdapter {

	private int gridSize = -1;
	private List<EmotionModel> items;
	private List<ArrayList<EmotionModel>> rows = new ArrayList<ArrayList<EmotionModel>>();

	LayoutInflater inflater;
	WxSDcardFragment fragment;
	/**
	 * Cell height in pixels, shared with MyAdapter. It is half the parent width after subtracting
	 * MoMaUtil.dip2px(context, 15): a 1000 px parent with a 40 px margin gives (1000 - 40) / 2 =
	 * 480.
	 */
	int itemWidth;

	public SDcardEmojiHGridAdapter(List<EmotionModel> splates, int parentWidth, WxSDcardFragment fragment) {
		Context context = MyApplication.getApp();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemWidth = (parentWidth - MoMaUtil.dip2px(context, 15)) / 2;
		this.fragment = fragment;
		this.items = splates;
		gridSize = 8;
		// split the items into pages of gridSize entries each
		if (gridSize > 0 && this.items != null) {
			ArrayList<EmotionModel> columns = null;
			for (int index = 0; index < this.items.size(); index++) {
				// A new page starts at every multiple of gridSize, so 20 items give pages of 8, 8
				// and 4. A null or empty list leaves rows empty, and getCount returns 0.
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
		// One entry per page, not per emoji.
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

		// A fresh MyAdapter is attached on every bind. This way a recycled page view shows the
		// emojis of the requested page, not those of the page it held last.
		grid.setAdapter(new MyAdapter(this, rows.get(position)));

		return convertView;
	}

	public static class MyAdapter extends BaseAdapter {
	   final SDcardEmojiHGridAdapter outerAdapter;
	   ArrayList<EmotionModel> items;
	   
	   MyAdapter(SDcardEmojiHGridAdapter adapter, ArrayList<EmotionModel> items)
	   {
	     this.outerAdapter = adapter;
	     this.items = items;
	   }
	   
	   public int getCount()
	   {
	     int i;
	     if (this.items == null)
	       i = 0;
	     else
	        return this.items.size();
	       return i;
	   }
	   
	   public Object getItem(int position)
	   {
	     return position;
	   }
	   
	   public long getItemId(int position)
	   {
	     return position;
	   }
	   
	   public View getView(final int position, View convertView, ViewGroup parent)
	   {
	     View view = convertView;
	     SDcardEmojiGridViewHolder holder;
	     if (view == null)
	     {
	       view = this.outerAdapter.inflater.inflate(R.layout.sdcard_emoji_grid_item, null);
	       holder = new SDcardEmojiGridViewHolder(this);
	       holder.image = ((ImageView)view.findViewById(R.id.default_image));
	       holder.text = ((TextView)view.findViewById(R.id.default_text));
	       // Width fills the grid column and height is the outer itemWidth, so every cell gets the
	       // same fixed height whatever the thumbnail size.
	       AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, this.outerAdapter.itemWidth);
	       view.setLayoutParams(layoutParams);
	       view.setTag(holder);
	     }
	     else
	     {
	       holder = (SDcardEmojiGridViewHolder)view.getTag();
	     }
	     // The listener is replaced on every bind. A recycled cell would otherwise keep reporting
	     // the position it was created for.
	     view.setOnClickListener(new PositionClickListener(this, position));
	     EmotionModel model = (EmotionModel)this.items.get(position);
	     String url = model.getEmojiThumb();
	     String title = model.getEmojiDesc();
	     if (!TextUtils.isEmpty(title))
	     {
	    	 holder.text.setVisibility(View.VISIBLE);
	    	 holder.text.setText(title);
	     }
	     else
	     {
	    	 // An empty caption uses GONE here, so the text takes no space in the cell.
	    	 holder.text.setVisibility(View.GONE);
	     }
	     try
	     {
	       // The bitmap is read from the file again every time the cell is bound. Any exception
	       // from opening or reading the file is caught below.
	       FileInputStream in = new FileInputStream(WxSDcardFragment.Path_Prefix + url);
	       Bitmap bitmap = MoMaUtil.readBitMapFromIs(in);
	       holder.image.setImageBitmap(bitmap);
	       in.close();
	     }
	     catch (Exception e)
	     {
	       // a missing or unreadable thumbnail leaves the image empty
	     }
	     return view;
	   }
	 }
}
