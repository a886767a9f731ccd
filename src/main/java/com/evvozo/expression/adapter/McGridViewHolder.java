/*
 * Holds one grid cell's views, kept in the cell view's tag for reuse.
 */
package com.evvozo.expression.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class McGridViewHolder {
	public FrameLayout container;
	public TextView title;
	public ImageView icon;
}
