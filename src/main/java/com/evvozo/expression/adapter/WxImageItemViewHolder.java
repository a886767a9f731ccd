/*
 * Holder of a cell's image and text views; the adapter passed in is not kept.
 */
package com.evvozo.expression.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** Cell views of WxImageHGridAdapter.ImageAdapter. */
class WxImageItemViewHolder {
	ImageView image;
	TextView text;

	WxImageItemViewHolder(WxImageHGridAdapter.ImageAdapter adapter) {
	}
}
