/*
 * Caches the views of one gift cell so that a recycled row is rebound without repeated view
 * lookups.
 */
package com.evvozo.expression.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GiftCellHolder {
	public RelativeLayout background;
	public TextView nameView;
	public TextView quantityView;
	public ImageView iconView;
}
