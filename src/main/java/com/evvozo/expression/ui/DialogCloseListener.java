/*
 * Dismisses MainActivity's exchange dialog when its close control is tapped.
 */
package com.evvozo.expression.ui;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {
	final MainActivity activity;

	DialogCloseListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exchangeDialog.dismiss();
	}
}
