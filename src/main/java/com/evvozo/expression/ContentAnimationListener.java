/*
 * Listener bound to WxActivity that acts only when the content panel's open animation ends.
 */
package com.evvozo.expression;

import android.view.animation.Animation;

// WxActivity's content panel has faded in: it stays as it is, without the animation.
class ContentAnimationListener implements Animation.AnimationListener {
	final WxActivity activity;

	ContentAnimationListener(WxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Only the animation is cleared; visibility is left alone, unlike CloseAnimationListener,
		// which also sets GONE.
		activity.contentContainer.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
