/*
 * Finishes closing MoodContentFragment's detailLayout when its slide-out animation ends.
 */
package com.evvozo.expression.fragment;

import android.view.View;
import android.view.animation.Animation;

/** When the detail panel has slid out, it is hidden and the grid takes taps again. */
class CloseAnimationListener2 implements Animation.AnimationListener {
	private final MoodContentFragment fragment;

	CloseAnimationListener2(MoodContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The finished animation is cleared first so the panel is not drawn in its last animated
		// state once it is hidden.
		fragment.detailLayout.clearAnimation();
		fragment.detailLayout.setVisibility(View.GONE);
		// Taps on the grid are possible again only after this point.
		fragment.gridView.setEnabled(true);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
