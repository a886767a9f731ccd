/*
 * Holder of a row's icon and label views that keeps its BqglAdapter.
 */
package com.evvozo.expression.adapter;

import android.widget.ImageView;
import android.widget.TextView;

// Row views of BqglAdapter.
class TabViewHolder {
	final BqglAdapter adapter;
	ImageView icon;
	TextView label;

	TabViewHolder(BqglAdapter adapter) {
		this.adapter = adapter;
	}
}
