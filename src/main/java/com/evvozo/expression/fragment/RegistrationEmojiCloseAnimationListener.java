/*
 * RegistrationEmoji uses this as the end step of closing the overlay. The container is hidden and
 * the grid re-enabled only after the animation has finished.
 */
package com.evvozo.expression.fragment;

import android.view.View;
import android.view.animation.Animation;

// Once the overlay has shrunk away it is hidden and the template grid takes taps again.
class RegistrationEmojiCloseAnimationListener implements Animation.AnimationListener {
	final RegistrationEmoji fragment;

	RegistrationEmojiCloseAnimationListener(RegistrationEmoji fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Hidden with GONE, so the container takes no space or taps until it is shown again.
		fragment.container.setVisibility(View.GONE);
		fragment.gridView.setEnabled(true);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
