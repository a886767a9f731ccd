/*
 * Runnable holding MainActivity whose run asks the activity's sliding menu to show its content
 * view.
 */
package com.evvozo.expression;

/**
 * Slides MainActivity's menu away once a new page has been put in place, showing that page.
 */
public class SwitchContentRunnable implements Runnable {
	private final MainActivity activity;

	public SwitchContentRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.getSlidingMenu().showContent();
	}
}
