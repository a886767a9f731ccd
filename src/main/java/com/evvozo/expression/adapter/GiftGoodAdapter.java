/*
 * Binds gift goods to a grid of square cells, five per row. The cell width is computed once from
 * the screen width, and one colour theme is chosen from the style given at construction. New cells
 * are inflated, sized and themed once; recycled cells keep that setup and only get their text and
 * icon replaced.
 */
package com.evvozo.expression.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvozo.expression.R;
import com.evvozo.expression.model.GiftGood;
import com.evvozo.expression.util.DensityUtil;

import java.util.List;

public class GiftGoodAdapter extends ArrayAdapter<GiftGood> {
	
	/**
	 * Picks the theme in getView: 0, 1 and 2 each set a background and text colour, and any other
	 * value keeps the layout's defaults.
	 */
	int style;
	private LayoutInflater inflater;
	private int itemWidth;
	private int columns = 5;
	public GiftGoodAdapter(Context context, List<GiftGood> objects,int style) {
		super(context, 0, objects);
		this.style = style;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Screen width minus the 20dp outer margin and four 10dp gaps, shared among five columns;
		// e.g. 1080px less 60px and 120px gives (1080 - 180) / 5 = 180px.
		itemWidth = (windowManager.getDefaultDisplay().getWidth() - DensityUtil.dip2px(context, 20) - (columns-1)*DensityUtil.dip2px(context, 10))/columns;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftCellHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.gift_goods_item_layout, parent,false);
			holder = new GiftCellHolder();
			holder.background = (RelativeLayout) convertView.findViewById(R.id.background);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.quantityView = (TextView) convertView.findViewById(R.id.quantity);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			
			convertView.setTag(holder);
			// Width and height both take itemWidth so the cell is square; this runs only on
			// inflation because recycled views keep their params.
			ViewGroup.LayoutParams params = holder.background.getLayoutParams();
			params.width = itemWidth;
			params.height = itemWidth;
			holder.background.setLayoutParams(params);
			// Only new views are themed, which works because one adapter has a single style, so
			// every recycled cell already has the right colours.
			switch (style) {
			case 0:
				holder.background.setBackgroundResource(R.drawable.circle_box_2);
				holder.nameView.setTextColor(Color.parseColor("#80dfe2"));
				holder.quantityView.setTextColor(Color.parseColor("#80dfe2"));
				break;
			case 1:
				holder.background.setBackgroundResource(R.drawable.circle_box_3);
				holder.nameView.setTextColor(Color.parseColor("#b195e0"));
				holder.quantityView.setTextColor(Color.parseColor("#b195e0"));
				break;
			case 2:
				holder.background.setBackgroundResource(R.drawable.circle_box_4);
				holder.nameView.setTextColor(Color.parseColor("#fcc66a"));
				holder.quantityView.setTextColor(Color.parseColor("#fcc66a"));
				break;
			}
			
		}else{
			holder = (GiftCellHolder) convertView.getTag();
		}
		
		GiftGood prop = getItem(position);
		holder.nameView.setText(prop.getGoodsName());
		// The quantity gets an x prefix, e.g. 3 becomes x3.
		holder.quantityView.setText("x"+prop.getQuantity());
		// Glide loads asynchronously into the reused ImageView and shows the placeholder until the
		// icon arrives; caching ALL stores both source and resized images on disk.
		Glide
		.with(getContext())
		.load(prop.getGoodsIcon())
		.centerCrop()
		.placeholder(R.drawable.iconfont_morentouxiang)
		.diskCacheStrategy(DiskCacheStrategy.ALL)
		.into(holder.iconView);
		return convertView;
	}

}
