/*
 * Dismisses the level-up dialog first, then hands the tapped view to captureAndShare.
 */
package com.evvozo.expression.ui;

import android.view.View;

class LevelUpShareListener implements View.OnClickListener {
	final MainActivity activity;

	LevelUpShareListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.levelUpDialog.dismiss();
		activity.captureAndShare(v);
	}
}
