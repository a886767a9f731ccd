/*
 * RegistrationEmoji uses this at the end of the animation that grows the container.
 */
package com.evvozo.expression.fragment;

import android.view.animation.Animation;

// Once the overlay has grown to full size, a tap on it may close it again.
class RegistrationEmojiShowAnimationListener implements Animation.AnimationListener {
	final RegistrationEmoji fragment;

	RegistrationEmojiShowAnimationListener(RegistrationEmoji fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Clickability is switched on only here, when the grow animation has ended.
		fragment.container.setClickable(true);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
