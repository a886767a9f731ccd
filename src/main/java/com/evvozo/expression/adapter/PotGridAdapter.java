/*
 * Binds pots to a three-column grid whose cell size is computed once from the screen width. New
 * cells are inflated and sized; recycled cells keep their size and only get a new label and image.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvozo.expression.R;
import com.evvozo.expression.model.PotBean;
import com.evvozo.expression.util.DensityUtil;

import java.util.List;

public class PotGridAdapter extends ArrayAdapter<PotBean> {
	
	private LayoutInflater inflater;
	private int itemWidth;
	
	public PotGridAdapter(Context context, List<PotBean> objects) {
		super(context, 0, objects);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Screen width minus 32dp, shared among three columns; e.g. 1080px with 96px removed gives
		// 328px.
		itemWidth = (windowManager.getDefaultDisplay().getWidth() - DensityUtil.dip2px(context, 32))/3;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PotCellHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.pot_item_layout, parent,false);
			holder = new PotCellHolder();
			holder.frame = (FrameLayout) convertView.findViewById(R.id.frame);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			
			convertView.setTag(holder);
			ViewGroup.LayoutParams params = holder.frame.getLayoutParams();
			params.width = itemWidth;
			// The extra 20 is raw pixels, not dp, so it is smaller relative to the cell on denser
			// screens.
			params.height = itemWidth + 20;
			holder.frame.setLayoutParams(params);
			
		}else{
			holder = (PotCellHolder) convertView.getTag();
		}
		
		PotBean pot = getItem(position);
		// Only the exact string Y marks a pot as free and shows a fixed suffix with no count; null
		// or any other value shows the quantity, e.g. name x2.
		if("Y".equals(pot.getIsFree())){
			holder.nameView.setText(pot.getName()+" (赠送)");
		}else{
			holder.nameView.setText(pot.getName()+" x"+pot.getQuantity());
		}
		
		// The image loads asynchronously into the recycled view, with the placeholder shown until
		// it arrives.
		Glide
		.with(getContext())
		.load(pot.getImagePath())
		.centerCrop()
		.placeholder(R.drawable.iconfont_morentouxiang)
		.diskCacheStrategy(DiskCacheStrategy.ALL)
		.into(holder.iconView);
		return convertView;
	}

}
