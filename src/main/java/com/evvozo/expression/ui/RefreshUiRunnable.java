/*
 * Redraws the plant, then the counts, then the menu icons, all in one run on MainActivity.
 */
package com.evvozo.expression.ui;

class RefreshUiRunnable implements Runnable {
	final MainActivity activity;

	RefreshUiRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshUi();
		activity.refreshStats();
		activity.refreshMenuIcons();
	}
}
