/*
 * Holds one MrtAdapter cell's views, stored in the cell view's tag.
 */
package com.evvozo.expression.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class MrtViewHolder {
	public FrameLayout container;
	public TextView title;
	public ImageView icon;
}
