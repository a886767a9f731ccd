/*
 * Holder of a cell's single text view; the adapter is not kept.
 */
package com.evvozo.expression.adapter;

import android.widget.TextView;

/** Cell views of Wxc2Adapter. */
class Wxc2ViewHolder {
	TextView text;

	Wxc2ViewHolder(Wxc2Adapter adapter) {
	}
}
