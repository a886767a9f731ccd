/*
 * Closes MainActivity's share dialog, shares the screenshot, and recycles it only after
 * shareScreenshot has returned.
 */
package com.evvozo.expression.ui;

import android.view.View;

class ShareButtonListener implements View.OnClickListener {
	final MainActivity activity;

	ShareButtonListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareDialog.dismiss();
		activity.shareScreenshot();
		activity.recycleScreenshot();
	}
}
