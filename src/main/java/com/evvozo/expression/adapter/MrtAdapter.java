/*
 * Shows MrtBean items as thumbnail cells, three per screen width, each with the bean's name and
 * its head image loaded by Glide. The cell size is computed once in the constructor and applied
 * only to freshly inflated views. A recycled view keeps its size and its MrtViewHolder tag.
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
import com.evvozo.expression.model.MrtBean;
import com.evvozo.expression.util.DensityUtil;

import java.util.List;

public class MrtAdapter extends ArrayAdapter<MrtBean> {
	private LayoutInflater inflater;
	private int itemSize;
		
	public MrtAdapter(Context context, List<MrtBean> list) {
		super(context, 0, list);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		itemSize = wm.getDefaultDisplay().getWidth();
		int padding = DensityUtil.dip2px(context, 32.0F);
		// Each cell gets a third of the width left after a 32 dp margin. With a 720 px screen and
		// a 64 px margin that is (720 - 64) / 3 = 218 px, since integer division drops the
		// remainder.
		itemSize = (itemSize - padding) / 3;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MrtViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mrt_item, parent, false);
			holder = new MrtViewHolder();
			
			holder.container = (FrameLayout) convertView.findViewById(R.id.container);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);

			ViewGroup.LayoutParams iconParams = holder.container.getLayoutParams();
			iconParams.width = itemSize;
			// Cells are 20 px taller than they are wide.
			iconParams.height = itemSize + 20;

			holder.container.setLayoutParams(iconParams);
		} else {
			holder = (MrtViewHolder) convertView.getTag();
		}
		
		MrtBean bean = getItem(position);
	
		holder.title.setText(bean.getName());
		Glide.with(getContext())
			.load(bean.getHeadImgURL())
			.centerCrop()
			.placeholder(R.drawable.default_portrait)
			.diskCacheStrategy(DiskCacheStrategy.ALL)
			.into(holder.icon);
		
		return convertView;
	}
	
}
