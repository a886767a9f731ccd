/*
 * Holder of a downloaded-emoji row's image and text views; the adapter is not kept.
 */
package com.evvozo.expression.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** Row views of SDcardEmojiAdapter. */
public class SDcardEmojiViewHolder {
	ImageView image;
	TextView text;

	public SDcardEmojiViewHolder(SDcardEmojiAdapter adapter) {
	}
}
