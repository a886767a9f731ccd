/*
 * Caches the views of one pot grid cell for reuse when the row is recycled.
 */
package com.evvozo.expression.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class PotCellHolder {
	public FrameLayout frame;
	public TextView nameView;
	public ImageView iconView;
}
