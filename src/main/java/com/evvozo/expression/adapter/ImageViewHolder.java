/*
 * Holder of a built-in emoji cell's thumbnail and description views; the adapter passed in is not
 * kept.
 */
package com.evvozo.expression.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** Cell views of AssetEmojiHGridAdapter.ImageAdapter. */
class ImageViewHolder {
	ImageView thumb;
	TextView desc;

	ImageViewHolder(AssetEmojiHGridAdapter.ImageAdapter adapter) {
	}
}
