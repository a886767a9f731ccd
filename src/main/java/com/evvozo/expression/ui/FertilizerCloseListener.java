/*
 * Closes MainActivity's fertilizer dialog when its close control is tapped.
 */
package com.evvozo.expression.ui;

import android.view.View;

class FertilizerCloseListener implements View.OnClickListener {
	final MainActivity activity;

	FertilizerCloseListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.fertilizerDialog.dismiss();
	}
}
