/*
 * Click handler that only dismisses MainActivity's amrita dialog, leaving the plant untouched.
 */
package com.evvozo.expression.ui;

import android.view.View;

class AmritaCloseListener implements View.OnClickListener {
	final MainActivity activity;

	AmritaCloseListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.amritaDialog.dismiss();
	}
}
