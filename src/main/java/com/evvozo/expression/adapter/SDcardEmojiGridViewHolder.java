/*
 * Holder of a downloaded-emoji grid cell's image and text views; the adapter passed in is not
 * kept.
 */
package com.evvozo.expression.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** Cell views of SDcardEmojiHGridAdapter.MyAdapter. */
class SDcardEmojiGridViewHolder {
	ImageView image;
	TextView text;

	SDcardEmojiGridViewHolder(SDcardEmojiHGridAdapter.MyAdapter adapter) {
	}
}
