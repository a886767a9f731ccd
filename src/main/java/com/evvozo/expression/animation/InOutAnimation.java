/*
 * Base for animation sets that fill themselves at construction with either enter or exit child
 * animations, chosen by the given direction, and then apply one duration to the whole set.
 */
package com.evvozo.expression.animation;

import android.view.View;
import android.view.animation.AnimationSet;

/**
 * Defines an enter/exit animation
 */
public abstract class InOutAnimation extends AnimationSet {

	/* ------------------------------------------------------------------------ */

	public enum Direction {
		IN, OUT;
	}

	/* ------------------------------------------------------------------------ */

	public Direction direction;

	/* ------------------------------------------------------------------------ */

	public InOutAnimation(Direction direction, long duration, View[] views) {

		// True makes the children share this set's interpolator, so a later setInterpolator call
		// applies to every child.
		super(true);

		this.direction = direction;

		// These abstract hooks run inside the superclass constructor, before subclass field
		// initializers, so implementations may rely only on the views argument.
		switch (this.direction) {
		case IN:
			addInAnimation(views);
			break;

		case OUT:
			addOutAnimation(views);
			break;

		default:
			break;
		}

		setDuration(duration);
	}

	/* ------------------------------------------------------------------------ */

	protected abstract void addInAnimation(View[] views);

	/* ------------------------------------------------------------------------ */

	protected abstract void addOutAnimation(View[] views);

	/* ------------------------------------------------------------------------ */
}
