/*
 * Holds the views of one sign-in grid cell, including a state icon that is shown when the item is
 * marked received.
 */
package com.evvozo.expression.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class SignCellHolder {
	public FrameLayout frame;
	public TextView nameView;
	public ImageView iconView;
	public ImageView stateIcon;
}
