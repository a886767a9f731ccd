/*
 * Click handler that dismisses the amrita dialog first, then asks MainActivity to request
 * destroying the plant.
 */
package com.evvozo.expression.ui;

import android.view.View;

class AmritaConfirmListener implements View.OnClickListener {
	final MainActivity activity;

	AmritaConfirmListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.amritaDialog.dismiss();
		activity.requestDestroyPlant();
	}
}
