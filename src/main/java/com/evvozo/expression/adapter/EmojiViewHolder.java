/*
 * Plain holder of row views, so an adapter can reuse rows without looking the views up again; the
 * adapter passed in is not kept.
 */
package com.evvozo.expression.adapter;

import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views of an emoji list: AssetEmojiAdapter's (thumb, desc) and MoreEmojiAdapter's (image, name, count, button).
 */
public class EmojiViewHolder {
	ImageView thumb;
	TextView desc;
	ImageView image;
	TextView name;
	TextView count;
	ImageButton button;

	public EmojiViewHolder(BaseAdapter adapter) {
	}
}
