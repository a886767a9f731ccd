/*
 * Holder of a grid cell's image and text views that also keeps the adapter it was built for.
 */
package com.evvozo.expression.adapter;

import android.widget.ImageView;
import android.widget.TextView;

// Grid cell views of TabPageItemAdapter.
class TabPageItemViewHolder {
	final TabPageItemAdapter adapter;
	ImageView image;
	TextView text;

	TabPageItemViewHolder(TabPageItemAdapter adapter) {
		this.adapter = adapter;
	}
}
