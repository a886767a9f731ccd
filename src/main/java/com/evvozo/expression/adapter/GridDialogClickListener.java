/*
 * Dialog click listener that maps the chosen index to MoreEmojiAdapter's consume or earn.
 */
package com.evvozo.expression.adapter;

import android.content.DialogInterface;

/**
 * The buy-slots dialog's items: 0 buys a month of unlimited slots with coins, 1 opens the earn-coins screen, 2 cancels.
 */
class GridDialogClickListener implements DialogInterface.OnClickListener {
	final MoreEmojiAdapter adapter;

	GridDialogClickListener(MoreEmojiAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any other index, such as 2, does nothing here.
		if (which == 0) {
			adapter.consume();
		} else if (which == 1) {
			adapter.earn();
		}
	}
}
