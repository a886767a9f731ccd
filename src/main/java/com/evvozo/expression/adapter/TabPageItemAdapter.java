/*
 * Holds a LinkedList of PlateModel entries shown as image-and-title rows, with each image URL
 * handed to the caller's Universal Image Loader. Callers grow or replace the list through
 * addItemLast, addItemTop and reset. None of these notifies the view, so the caller must call
 * notifyDataSetChanged afterwards for the list to redraw.
 */
package com.evvozo.expression.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvozo.expression.R;
import com.evvozo.expression.model.PlateModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;
import java.util.List;

public class TabPageItemAdapter extends BaseAdapter {

	private LinkedList<PlateModel> plates;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	
	public TabPageItemAdapter(Activity context, ImageLoader imageLoader, DisplayImageOptions displayOptions) {
		inflater = LayoutInflater.from(context);
		this.imageLoader = imageLoader;
		this.displayOptions = displayOptions;
		plates = new LinkedList<PlateModel>();
	}//end of constructor

	@Override
	public int getCount() {
		return plates.size();
	}//end of getCount()

	@Override
	public PlateModel getItem(int position) {
		return plates.get(position);
	}//end of getItem(int position)

	@Override
	public long getItemId(int position) {
		return 0;
	}//end of getItemId(int position)

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TabPageItemViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tab_page_item_item, null);
			holder = new TabPageItemViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.default_image);
			holder.text = (TextView) convertView.findViewById(R.id.default_text);
			convertView.setTag(holder);
		} else {
			holder = (TabPageItemViewHolder) convertView.getTag();
		}
		
		// LinkedList.get walks from the nearer end of the list, so each bind costs time in
		// proportion to the row's distance from the head or tail.
		PlateModel plateModel = plates.get(position);
		String url = plateModel.getPicUrl();
		String title = plateModel.getTitle();
		
		holder.text.setText(title);
		// The URL is passed to the loader as given, so it must carry a scheme the loader
		// understands.
		imageLoader.displayImage(url, holder.image, displayOptions);
		
		return convertView;
	}//end of getView(int position, View convertView, ViewGroup parent)
	
	public void addItemLast(List<PlateModel> list) {
		plates.addAll(list);
	}//end of addItemLast(List<PlateModel> list)

	public void addItemTop(List<PlateModel> list) {
		// Walking the batch backwards with addFirst keeps the batch's own order at the head.
		// Adding [A, B, C] to [X] inserts C, then B, then A, giving [A, B, C, X].
		for (int i = list.size() - 1; i >= 0; i--) {
			PlateModel plateModel = list.get(i);
			plates.addFirst(plateModel);
		}
	}//end of addItemTop(List<PlateModel> list)
	
	public void reset(List<PlateModel> list) {
		// Clearing first makes reset a full replacement, and an empty list leaves the adapter with
		// no rows.
		plates.clear();
		plates.addAll(list);
	}//end of reset(List<PlateModel> list)
	
}
