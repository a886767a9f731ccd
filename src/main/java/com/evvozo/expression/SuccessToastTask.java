/*
 * Runnable bound to SinaWb that shows a short share_success toast when run.
 */
package com.evvozo.expression;

import android.widget.Toast;

class SuccessToastTask implements Runnable {
	final SinaWb activity;

	SuccessToastTask(SinaWb activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity, R.string.share_success, Toast.LENGTH_SHORT).show();
	}
}
