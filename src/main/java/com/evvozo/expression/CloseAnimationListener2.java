/*
 * Animation listener bound to ShareBtn that acts only when the close animation on its
 * animContainer ends.
 */
package com.evvozo.expression;

import android.view.View;
import android.view.animation.Animation;

// The share panel slides out and is hidden at the end.
class CloseAnimationListener2 implements Animation.AnimationListener {
	final ShareBtn activity;

	CloseAnimationListener2(ShareBtn activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Hiding at the end lets the slide-out be seen before the panel leaves the layout.
		activity.animContainer.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
