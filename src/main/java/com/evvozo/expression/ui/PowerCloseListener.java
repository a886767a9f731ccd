/*
 * Dismisses MainActivity's powerDialog, which must already exist when the close button is tapped.
 */
package com.evvozo.expression.ui;

import android.view.View;

class PowerCloseListener implements View.OnClickListener {
	final MainActivity activity;

	PowerCloseListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.powerDialog.dismiss();
	}
}
