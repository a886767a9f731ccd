/*
 * Closes MainActivity's level-up dialog; levelUpDialog must already exist when the button is
 * tapped.
 */
package com.evvozo.expression.ui;

import android.view.View;

class LevelUpCloseListener implements View.OnClickListener {
	final MainActivity activity;

	LevelUpCloseListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.levelUpDialog.dismiss();
	}
}
