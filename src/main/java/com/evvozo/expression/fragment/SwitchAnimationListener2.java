/*
 * Only onAnimationEnd acts: it makes fragment.detailLayout clickable and passes the face's picture
 * to MoodContentFragment's static loadGif. Neither step runs before the animation has finished.
 */
package com.evvozo.expression.fragment;

import android.view.animation.Animation;

import com.evvozo.expression.model.MoodFace;

/** When the detail panel has slid in, it takes taps and loads the face's GIF. */
class SwitchAnimationListener2 implements Animation.AnimationListener {
	private final MoodContentFragment fragment;
	private final MoodFace face;

	SwitchAnimationListener2(MoodContentFragment fragment, MoodFace face) {
		this.fragment = fragment;
		this.face = face;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.detailLayout.setClickable(true);
		MoodContentFragment.loadGif(fragment, face.getPicture());
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
