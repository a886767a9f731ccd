/*
 * Shows PetBean items in thumbnail cells three to a screen width, using the same thumbnail_cell
 * layout as DebrisAdapter. Each bind sets the caption from the free flag and quantity, loads the
 * thumbnail through Glide, and shows a difficulty icon for higher levels. The cell size is fixed
 * in the constructor and applied only when a view is inflated.
 */
package com.evvozo.expression.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvozo.expression.R;
import com.evvozo.expression.model.PetBean;
import com.evvozo.expression.util.DensityUtil;

import java.util.List;

public class PetAdapter extends ArrayAdapter<PetBean> {
	private LayoutInflater inflater;
	private int itemSize;
		
	public PetAdapter(Context context, List<PetBean> list) {
		super(context, 0, list);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		itemSize = wm.getDefaultDisplay().getWidth();
		int padding = DensityUtil.dip2px(context, 32.0F);
		// The width left after a 32 dp margin is split three ways, and any remainder pixels are
		// dropped.
		itemSize = (itemSize - padding) / 3;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PetViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.thumbnail_cell, parent, false);
			holder = new PetViewHolder();
			
			holder.container = (FrameLayout) convertView.findViewById(R.id.container);
			// In this adapter, the layout's thumbnail_content view is called the quantity layout
			// and its gift_badge view the gift layout.
			holder.quantityLayout = (RelativeLayout) convertView.findViewById(R.id.thumbnail_content);
			holder.giftLayout = (RelativeLayout) convertView.findViewById(R.id.gift_badge);
			holder.nameView = (TextView) convertView.findViewById(R.id.title);
			holder.thumbView = (ImageView) convertView.findViewById(R.id.icon);
			holder.difficultyIcon = (ImageView) convertView.findViewById(R.id.difficultyIcon);
			convertView.setTag(holder);

			ViewGroup.LayoutParams iconParams = holder.container.getLayoutParams();
			iconParams.width = itemSize;
			iconParams.height = itemSize + 20;

			holder.container.setLayoutParams(iconParams);
		} else {
			holder = (PetViewHolder) convertView.getTag();
		}
		
		PetBean bean = getItem(position);
		// Both are set on every bind, so the cell never shows the gift badge, whatever the
		// layout's defaults are.
		holder.giftLayout.setVisibility(View.GONE);
		holder.quantityLayout.setVisibility(View.VISIBLE);
		// Items flagged "Y" get a fixed suffix instead of the " xN" quantity; any other value,
		// null included, shows the quantity.
		if ("Y".equals(bean.getIsFree())) {
			holder.nameView.setText(bean.getName() + " (赠送)");
		} else {
			holder.nameView.setText(bean.getName() +	" x" + bean.getQuantity());
		}
		
		Glide.with(getContext())
		.load(bean.getThumb())
			.centerCrop()
			.placeholder(R.drawable.default_portrait)
			.diskCacheStrategy(DiskCacheStrategy.ALL)
			.into(holder.thumbView);
		
		// Levels 0 and 1 hide the difficulty icon; every other level, negative ones included,
		// shows it.
		switch (bean.getDifficultLevel()) {
		case 0:
		case 1:
			holder.difficultyIcon.setVisibility(View.GONE);
			holder.nameView.setTextColor(Color.parseColor("#ffffff"));
			break;
			
		default:
			holder.difficultyIcon.setVisibility(View.VISIBLE);
			holder.nameView.setTextColor(Color.parseColor("#ffffff"));
			break;
		}
		
		return convertView;
	}
	
}
