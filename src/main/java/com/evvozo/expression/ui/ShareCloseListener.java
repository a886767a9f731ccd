/*
 * Closes the share dialog without sharing and still recycles the screenshot taken for it.
 */
package com.evvozo.expression.ui;

import android.view.View;

class ShareCloseListener implements View.OnClickListener {
	final MainActivity activity;

	ShareCloseListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareDialog.dismiss();
		activity.recycleScreenshot();
	}
}
