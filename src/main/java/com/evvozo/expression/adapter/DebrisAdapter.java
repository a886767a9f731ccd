/*
 * Shows DebrisBean items as thumbnail cells, three per screen width, each captioned with goods
 * name and quantity, with its thumbnail loaded through Glide. The cell size is worked out once in
 * the constructor and applied only when a cell view is first inflated. Recycled views keep that
 * size and reuse the ThumbnailCellHolder stored in their tag.
 */
package com.evvozo.expression.adapter;

import android.content.Context;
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
import com.evvozo.expression.model.DebrisBean;
import com.evvozo.expression.util.DensityUtil;

import java.util.List;

public class DebrisAdapter extends ArrayAdapter<DebrisBean> {
	private LayoutInflater inflater;
	private int itemSize;
		
	public DebrisAdapter(Context context, List<DebrisBean> list) {
		super(context, 0, list);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		itemSize = wm.getDefaultDisplay().getWidth();
		int padding = DensityUtil.dip2px(context, 32.0F);
		// The three cells share the screen width less a 32 dp margin. For example, a 1080 px
		// screen and a 96 px margin give (1080 - 96) / 3 = 328 px per cell.
		itemSize = (itemSize - padding) / 3;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThumbnailCellHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.thumbnail_cell, parent, false);
			holder = new ThumbnailCellHolder();
			
			holder.frame = (FrameLayout) convertView.findViewById(R.id.container);
			holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.thumbnail_content);
			holder.badgeLayout = (RelativeLayout) convertView.findViewById(R.id.gift_badge);
			holder.nameView = (TextView) convertView.findViewById(R.id.title);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);

			ViewGroup.LayoutParams iconParams = holder.frame.getLayoutParams();
			iconParams.width = itemSize;
			// The frame is 20 px taller than it is wide.
			iconParams.height = itemSize + 20;
			holder.frame.setLayoutParams(iconParams);
		} else {
			holder = (ThumbnailCellHolder) convertView.getTag();
		}
		
		DebrisBean bean = getItem(position);
		// These are set on every bind, so the badge is always hidden and the content always shown,
		// whatever the layout's defaults are.
		holder.badgeLayout.setVisibility(View.GONE);
		holder.contentLayout.setVisibility(View.VISIBLE);
		holder.nameView.setText(bean.getGoodsName() +	" x" + bean.getQuantity());

		Glide.with(getContext())
		.load(bean.getThumb())
			.centerCrop()
			.placeholder(R.drawable.default_portrait)
			.diskCacheStrategy(DiskCacheStrategy.ALL)
			.into(holder.iconView);
		
		return convertView;
	}
	
}
