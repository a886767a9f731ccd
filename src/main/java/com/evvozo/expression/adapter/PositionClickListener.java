/*
 * Click listener for one cell of SDcardEmojiHGridAdapter.MyAdapter that calls onSend on the outer
 * adapter's fragment.
 */
package com.evvozo.expression.adapter;

import android.view.View;

/** A tapped downloaded emoji is sent back to WeChat. */
class PositionClickListener implements View.OnClickListener {
	private final SDcardEmojiHGridAdapter.MyAdapter adapter;
	private final int position;

	PositionClickListener(SDcardEmojiHGridAdapter.MyAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The item is read from items by position at the time of the click.
		adapter.outerAdapter.fragment.onSend(adapter.items.get(position));
	}
}
