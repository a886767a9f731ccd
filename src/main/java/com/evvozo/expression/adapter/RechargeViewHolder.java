/*
 * Caches the child views of one recharge row, filled once at inflation by RechargeAdapter2.getView
 * and read back through the row's tag.
 */
package com.evvozo.expression.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

class RechargeViewHolder {
	public TextView price;
	public TextView description;
	public TextView name;
	public ImageView image;
	public ImageView rankIcon;
	public View goodsLayout;
	public GridView goodsGrid;
}
