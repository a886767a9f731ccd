/*
 * An IN-direction InOutAnimation for composer buttons. It scales the button from nothing to full
 * size about the view's centre while fading it from transparent to opaque.
 */
package com.evvozo.expression.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;

/**
 * A special composition of fade and scale animations for composer buttons
 */
public class ComposerButtonGrowAnimationIn extends InOutAnimation {

	public ComposerButtonGrowAnimationIn(int duration) {
		// An empty view array is passed, and addInAnimation does not use its views argument.
		super(Direction.IN, duration, new View[] {});
	}

	@Override
	protected final void addInAnimation(View[] views) {
		// 放大并淡入
		addAnimation(new ScaleAnimation(0f, 1f, 0f, 1f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
		addAnimation(new AlphaAnimation(0f, 1f));
	}

	@Override
	protected final void addOutAnimation(View[] views) {

	}
}
