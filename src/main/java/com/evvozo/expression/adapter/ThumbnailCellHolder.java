/*
 * Holds the views of one thumbnail cell, including content and badge layouts that can be toggled
 * separately.
 */
package com.evvozo.expression.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ThumbnailCellHolder {
	public FrameLayout frame;
	public TextView nameView;
	public ImageView iconView;
	public RelativeLayout contentLayout,badgeLayout;
}
