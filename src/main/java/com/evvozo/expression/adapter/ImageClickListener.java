/*
 * Click listener for one cell of AssetEmojiHGridAdapter.ImageAdapter that reaches the outer
 * adapter's fragment to call onSend.
 */
package com.evvozo.expression.adapter;

import android.view.View;

/** A tapped built-in emoji is sent back to WeChat. */
class ImageClickListener implements View.OnClickListener {
	private final AssetEmojiHGridAdapter.ImageAdapter adapter;
	private final int position;

	ImageClickListener(AssetEmojiHGridAdapter.ImageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The emoji is read from the adapter's emojis list by the stored position at the time of
		// the click.
		adapter.outer.fragment.onSend(adapter.emojis.get(position));
	}
}
