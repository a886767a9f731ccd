/*
 * Click listener holding one DownloadTask; it reaches the adapter's progress dialog through the
 * task's adapter field.
 */
package com.evvozo.expression.adapter;

import android.view.View;

/**
 * The download dialog's cancel button: stops the pack's download and closes the dialog.
 */
class CancelDownloadClickListener implements View.OnClickListener {
	final MoreEmojiAdapter.DownloadTask task;

	CancelDownloadClickListener(MoreEmojiAdapter.DownloadTask task) {
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		// Passing true allows the running background work to be interrupted.
		task.cancel(true);
		task.adapter.pd.dismiss();
	}
}
