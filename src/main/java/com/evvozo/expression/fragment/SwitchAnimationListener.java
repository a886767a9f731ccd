/*
 * Only onAnimationEnd acts: it makes fragment.overlay clickable and passes the face's picture to
 * the fragment's static loadGif. Both steps wait for the animation to end, and onAnimationStart
 * and onAnimationRepeat do nothing.
 */
package com.evvozo.expression.fragment;

import android.view.animation.Animation;

import com.evvozo.expression.model.MoodFace;

/** When WxMoodContentFragment's preview has opened, it takes taps and loads the face's GIF. */
class SwitchAnimationListener implements Animation.AnimationListener {
	private final WxMoodContentFragment fragment;
	private final MoodFace face;

	SwitchAnimationListener(WxMoodContentFragment fragment, MoodFace face) {
		this.fragment = fragment;
		this.face = face;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.overlay.setClickable(true);
		WxMoodContentFragment.loadGif(fragment, face.getPicture());
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
