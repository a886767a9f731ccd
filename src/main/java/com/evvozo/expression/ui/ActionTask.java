/*
 * Runnable that reads MainActivity's sound id and animation fields directly.
 */
package com.evvozo.expression.ui;

import com.evvozo.expression.McApplication;

/** The one-shot feed animation is over: the idle animation plays again. */
class ActionTask implements Runnable {
	final MainActivity activity;

	ActionTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The feed sound stops even if there is no idle animation.
		McApplication.getInstance().stopSound(activity.soundStreamId);
		// Without an idle animation, the feed animation is left as it is.
		if (activity.idleAnimation != null) {
			activity.feedAnimation.stop();
			activity.petImage.setImageDrawable(activity.idleAnimation);
			activity.idleAnimation.start();
		}
	}
}
