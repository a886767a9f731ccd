/*
 * Holder of a menu cell's frame and thumbnail views.
 */
package com.evvozo.expression.adapter;

import android.widget.ImageView;

/** Cell views of MenuHGridAdapter. */
class ViewHolder2 {
	ImageView frame;
	ImageView thumb;

	ViewHolder2(MenuHGridAdapter adapter) {
	}
}
