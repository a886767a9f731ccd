/*
 * Binds props to a three-column grid sized once from the screen width. Each bind hides the badge,
 * shows the content, sets a label by prop type and loads the thumbnail, so every recycled cell is
 * fully reset.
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
import com.evvozo.expression.model.PropBean;
import com.evvozo.expression.util.DensityUtil;

import java.util.List;

public class PropGridAdapter extends ArrayAdapter<PropBean> {
	
	private LayoutInflater inflater;
	private int itemWidth;
	
	public PropGridAdapter(Context context, List<PropBean> objects) {
		super(context, 0, objects);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Screen width minus 32dp split three ways; e.g. (1080 - 96) / 3 = 328px.
		itemWidth = (windowManager.getDefaultDisplay().getWidth() - DensityUtil.dip2px(context, 32))/3;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PropCellHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.currency_item_layout, parent,false);
			holder = new PropCellHolder();
			holder.frame = (FrameLayout) convertView.findViewById(R.id.frame);
			holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.contentLayout);
			holder.badgeLayout = (RelativeLayout) convertView.findViewById(R.id.badgeLayout);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			
			convertView.setTag(holder);
			ViewGroup.LayoutParams params = holder.frame.getLayoutParams();
			params.width = itemWidth;
			// The cell is 20 raw pixels taller than wide; this is set only on inflation because
			// recycled views keep their params.
			params.height = itemWidth + 20;
			holder.frame.setLayoutParams(params);
			
		}else{
			holder = (PropCellHolder) convertView.getTag();
		}
		
		PropBean prop = getItem(position);
			// Both visibilities are set on every bind, so a recycled cell keeps no state from the
			// item it showed before.
			holder.badgeLayout.setVisibility(View.GONE);
			holder.contentLayout.setVisibility(View.VISIBLE);
			// Props of type ground show only their name; all other types append the quantity, e.g.
			// name x5.
			if("ground".equals(prop.getType())){
				holder.nameView.setText(prop.getName());
			}else{
				holder.nameView.setText(prop.getName()+" x"+prop.getQuantity());
			}
		

		// The thumbnail loads asynchronously, with the placeholder shown in the reused view until
		// it arrives.
		Glide
		.with(getContext())
		.load(prop.getThumb())
		.centerCrop()
		.placeholder(R.drawable.iconfont_morentouxiang)
		.diskCacheStrategy(DiskCacheStrategy.ALL)
		.into(holder.iconView);
		return convertView;
	}

}
