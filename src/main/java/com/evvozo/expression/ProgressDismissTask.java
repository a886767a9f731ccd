/*
 * Runnable bound to ShareBtn that closes its progress dialog, shows share_success through showMsg,
 * then finishes the activity.
 */
package com.evvozo.expression;

// Runs on the main thread after the QQ zone upload: tells the user and closes the share panel.
class ProgressDismissTask implements Runnable {
	final ShareBtn activity;

	ProgressDismissTask(ShareBtn activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.closeProgressDialog();
		activity.showMsg(activity.getString(R.string.share_success));
		activity.finish();
	}
}
