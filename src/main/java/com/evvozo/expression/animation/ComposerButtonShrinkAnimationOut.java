/*
 * Shrinks a view to nothing about its own centre while fading it out, as an exit-only animation
 * whose two parts run together over one duration.
 */
package com.evvozo.expression.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;

/**
 * A special composition of fade and scale animations for composer buttons
 */
public class ComposerButtonShrinkAnimationOut extends InOutAnimation {

	/* ------------------------------------------------------------------------ */

	public ComposerButtonShrinkAnimationOut(int duration) {

		// Direction is fixed to OUT, so only addOutAnimation runs and the empty view array is
		// never read.
		super(Direction.OUT, duration, new View[] {});
	}

	/* ------------------------------------------------------------------------ */

	@Override
	protected final void addInAnimation(View[] views) {

	}

	/* ------------------------------------------------------------------------ */

	@Override
	protected final void addOutAnimation(View[] views) {

		// 缩小并淡出
		addAnimation(new ScaleAnimation(1f, 0f, 1f, 0f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
		// Both children start together and take the set's duration, applied in the base
		// constructor.
		addAnimation(new AlphaAnimation(1f, 0f));
	}

	/* ------------------------------------------------------------------------ */
}
