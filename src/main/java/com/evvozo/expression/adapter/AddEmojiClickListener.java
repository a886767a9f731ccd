/*
 * Click listener for one row of MoreEmojiAdapter that reads the adapter's categoryType, context
 * and exprns list.
 */
package com.evvozo.expression.adapter;

import android.view.View;

import com.evvozo.expression.dp.SDCardDBHelper;

/**
 * Adds a store pack: without unlimited slots (categoryType 0) and with all 10 emoji slots taken, the buy-slots
 * dialog opens; else the pack downloads.
 */
class AddEmojiClickListener implements View.OnClickListener {
	final MoreEmojiAdapter adapter;
	private final int position;

	AddEmojiClickListener(MoreEmojiAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The count is read fresh from the database on each click. With categoryType 0 and ten
		// packs stored, the dialog opens; with nine packs, the download starts.
		if (adapter.categoryType == 0 && new SDCardDBHelper(adapter.context).queryTotalCount() >= 10) {
			MoreEmojiAdapter.showBuyGridDialog(adapter);
		} else {
			new MoreEmojiAdapter.DownloadTask(adapter, adapter.exprns.get(position)).execute();
		}
	}
}
