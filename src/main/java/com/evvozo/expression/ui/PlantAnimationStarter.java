/*
 * The idle animation may still be null, in which case it is skipped; the feeding guide check runs
 * either way.
 */
package com.evvozo.expression.ui;

/** Runs once the pet view is laid out: the idle animation starts and the feeding guide may show. */
class PlantAnimationStarter implements Runnable {
	final MainActivity activity;

	PlantAnimationStarter(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.idleAnimation != null) {
			activity.idleAnimation.start();
		}
		activity.showFeedGuide();
	}
}
