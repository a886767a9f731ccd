/*
 * Animation listener bound to WxActivity that acts only when the close animation on its
 * contentContainer ends.
 */
package com.evvozo.expression;

import android.view.View;
import android.view.animation.Animation;

// WxActivity's content panel has faded out: it is hidden.
class CloseAnimationListener implements Animation.AnimationListener {
	final WxActivity activity;

	CloseAnimationListener(WxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The finished animation is cleared first, so the GONE setting applies to a view with no
		// animation left attached.
		activity.contentContainer.clearAnimation();
		activity.contentContainer.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
