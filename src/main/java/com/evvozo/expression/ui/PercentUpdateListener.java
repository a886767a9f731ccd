/*
 * Watches the ring animator's frames and waters the plant once the animated value reaches 100.
 */
package com.evvozo.expression.ui;

import com.nineoldandroids.animation.ValueAnimator;

/** The ring held down until it is full waters the plant. */
class PercentUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final MainActivity activity;

	PercentUpdateListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The cast requires a float animator; an integer one would fail here.
		if ((Float) animation.getAnimatedValue() >= 100) {
			activity.feedWater("water");
		}
	}
}
