/*
 * Feeds a sectioned grid of shop goods. getView draws square cells with a thumbnail and name, plus
 * a lock overlay for goods that are not unlocked. getSectionKey and getHeaderView implement
 * SectionAdapterProvider: they give each position a key from its group type and a header label
 * with a group icon. The constructor computes the cell size so that three cells fit across the
 * screen after a fixed margin. Both view methods recycle views through holders stored as view
 * tags.
 */
package com.evvozo.expression.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.evvozo.expression.model.ShopGoodBean;
import com.evvozo.expression.ui.widget.stickygridview.SectionAdapterProvider;
import com.evvozo.expression.util.DensityUtil;

import java.util.List;

public class ShopGoodAdapter extends ArrayAdapter<ShopGoodBean> implements
		SectionAdapterProvider {

	private LayoutInflater inflater;

	private int itemWidth;

	public ShopGoodAdapter(final Context context, final List<ShopGoodBean> data) {
		super(context, 0, data);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		// Integer division of (screen width minus 140 dp) by three; for example, a 1080 px screen
		// with 140 dp = 420 px gives 660 / 3 = 220 px per side.
		itemWidth = (wm.getDefaultDisplay().getWidth() - DensityUtil.dip2px(context,
				140.0F)) / 3;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ShopGoodViewHolder holder;

		if (null == view) {
			view = inflater.inflate(R.layout.list_item_shop_good, null);

			holder = new ShopGoodViewHolder();
			holder.container = (FrameLayout) view.findViewById(R.id.container);
			holder.lockLayer = (FrameLayout) view.findViewById(R.id.locker);

			holder.thumb = (ImageView) view.findViewById(R.id.imageview_avatar);
			holder.name = (TextView) view.findViewById(R.id.good_name);

			view.setTag(holder);

			// The square size is applied only when a cell is first inflated; recycled cells keep
			// it because itemWidth never changes after construction.
			ViewGroup.LayoutParams layout = holder.container.getLayoutParams();
			layout.width = itemWidth;
			layout.height = itemWidth;
			holder.container.setLayoutParams(layout);

		} else {
			holder = (ShopGoodViewHolder) view.getTag();
		}

		ShopGoodBean shopGoodBean = (ShopGoodBean) getItem(position);

		holder.name.setText(shopGoodBean.getName());

		Glide.with(parent.getContext())
				.load(shopGoodBean.getThumb()).centerCrop()
				.placeholder(R.drawable.default_prop).diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(holder.thumb);

		// Both branches set visibility because a recycled cell may previously have shown a locked
		// or an unlocked good.
		if (shopGoodBean.isUnlocked()) {
			holder.lockLayer.setVisibility(View.GONE);
		} else {
			holder.lockLayer.setVisibility(View.VISIBLE);
		}

		return view;
	}

	@Override
	public String getSectionKey(int position) {
		return ((ShopGoodBean) getItem(position)).getGroupType();
	}

	@Override
	public View getHeaderView(int position, View view, ViewGroup parent) {
		Drawable drawable;
		ShopHeaderViewHolder holder;
		if (null == view) {
			holder = new ShopHeaderViewHolder();
			view = inflater.inflate(R.layout.list_item_shop_header, parent, false);
			holder.label = (TextView) view.findViewById(R.id.label);
			view.setTag(holder);
		} else {
			holder = (ShopHeaderViewHolder) view.getTag();
		}

		ShopGoodBean bean = (ShopGoodBean) getItem(position);
		
		// Matching uses endsWith, so any group type with one of these suffixes gets that icon, and
		// the first match in this order wins; a null group type throws NullPointerException.
		if (bean.getGroupType().endsWith("SHOP-PLANT")) {
			drawable = getContext().getResources().getDrawable(
					R.drawable.group_icon_plane);
			// Bounds are required for setCompoundDrawables to draw the icon at all.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
		}else if (bean.getGroupType().endsWith("SHOP-TUB")) {
			drawable = getContext().getResources().getDrawable(
					R.drawable.group_icon_tube);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
		}else if (bean.getGroupType().endsWith("SHOP-VIP")) {
			drawable = getContext().getResources().getDrawable(
					R.drawable.group_icon_vip);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
		}else if (bean.getGroupType().endsWith("SHOP-PROP")) {
			drawable = getContext().getResources().getDrawable(
					R.drawable.group_icon_prop);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
		}else if (bean.getGroupType().endsWith("SHOP-CHEST")) {
			drawable = getContext().getResources().getDrawable(
					R.drawable.group_icon_chest);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
		}
		else if (bean.getGroupType().endsWith("SHOP-GROUND")) {
			drawable = getContext().getResources().getDrawable(
					R.drawable.group_icon_ground);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
		}
		else{
			drawable = getContext().getResources().getDrawable(
					R.drawable.group_icon_prop);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
		}
		holder.label.setText(bean.getGroupTypeName());
		holder.label.setCompoundDrawables(drawable, null, null, null);
		return view;
	}
}
