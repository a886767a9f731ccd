/*
 * Listener bound to ShareBtn that acts only when the open animation on animContainer starts.
 */
package com.evvozo.expression;

import android.view.View;
import android.view.animation.Animation;

// The share panel slides in; it is shown before the animation starts.
class OpenAnimationListener implements Animation.AnimationListener {
	final ShareBtn activity;

	OpenAnimationListener(ShareBtn activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The container is made visible at the start because a GONE view would not draw the
		// slide-in.
		activity.animContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
