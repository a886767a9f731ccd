/*
 * Finishes closing WxMoodContentFragment's overlay when its close animation ends.
 */
package com.evvozo.expression.fragment;

import android.view.View;
import android.view.animation.Animation;

/** When WxMoodContentFragment's preview has closed, it is hidden and the grid takes taps again. */
class CloseAnimationListener implements Animation.AnimationListener {
	private final WxMoodContentFragment fragment;

	CloseAnimationListener(WxMoodContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The animation is detached before hiding. A view that still holds an animation can go on
		// being drawn in its animated state.
		fragment.overlay.clearAnimation();
		fragment.overlay.setVisibility(View.GONE);
		// The grid is enabled again only here, after the preview is gone.
		fragment.gridView.setEnabled(true);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
