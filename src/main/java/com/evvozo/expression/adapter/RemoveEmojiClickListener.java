/*
 * Click listener for one row of MoreEmojiAdapter.
 */
package com.evvozo.expression.adapter;

import android.view.View;

import com.evvozo.expression.dp.SDCardDBHelper;

/**
 * Removes a downloaded store pack from the local emoji database and from the collection's tabs.
 */
class RemoveEmojiClickListener implements View.OnClickListener {
	final MoreEmojiAdapter adapter;
	private final int position;

	RemoveEmojiClickListener(MoreEmojiAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The pack's getAbcId value is the key for both the database delete and delTab. The exprns
		// list is left unchanged and the rows are only redrawn.
		String id = adapter.exprns.get(position).getAbcId();
		new SDCardDBHelper(adapter.context).delEmojiById(id);
		adapter.emojiFragment.delTab(id);
		adapter.notifyDataSetChanged();
	}
}
