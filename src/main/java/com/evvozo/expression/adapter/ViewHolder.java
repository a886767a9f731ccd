/*
 * Holder of a tab row's icon and check-mark views.
 */
package com.evvozo.expression.adapter;

import android.widget.ImageView;

/** Row views of LeftTabAdapter. */
public class ViewHolder {
	ImageView icon;
	ImageView checkMark;

	public ViewHolder(LeftTabAdapter adapter) {
	}
}
