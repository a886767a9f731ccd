/*
 * Starts VipActivity from MainActivity on each tap.
 */
package com.evvozo.expression.ui;

import android.view.View;
import android.content.Intent;

class FertilizerEnableListener implements View.OnClickListener {
	final MainActivity activity;

	FertilizerEnableListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, VipActivity.class));
	}
}
