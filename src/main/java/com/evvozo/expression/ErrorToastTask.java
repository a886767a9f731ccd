/*
 * Runnable bound to SinaWb that shows a short share_fail toast when run.
 */
package com.evvozo.expression;

import android.widget.Toast;

class ErrorToastTask implements Runnable {
	final SinaWb activity;

	ErrorToastTask(SinaWb activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity, R.string.share_fail, Toast.LENGTH_SHORT).show();
	}
}
