/*
 * Holder of a mood cell's new-mark image and name text that also keeps the adapter that made it.
 */
package com.evvozo.expression.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** Cell views of ImageHGridAdapter.ImageAdapter. */
class MoodViewHolder {
	final ImageHGridAdapter.ImageAdapter adapter;
	ImageView isNewMark;
	TextView moodName;

	MoodViewHolder(ImageHGridAdapter.ImageAdapter adapter) {
		this.adapter = adapter;
	}
}
