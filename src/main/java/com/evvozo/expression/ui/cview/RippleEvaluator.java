/*
 * Maps the animation fraction to ripple progress and ignores the start and end values; with the
 * view's defaults, fraction 0.001 gives 0.001 × 1000000 / 30 % 100 ≈ 33.3.
 */
package com.evvozo.expression.ui.cview;

import com.nineoldandroids.animation.TypeEvaluator;

class RippleEvaluator implements TypeEvaluator {
	final RippleView2 rippleView;

	RippleEvaluator(RippleView2 rippleView) {
		this.rippleView = rippleView;
	}

	@Override
	public Object evaluate(float input, Object o1, Object o2) {
		float currProgress = input * rippleView.duration / rippleView.speedFactor % 100;
		return currProgress;
	}

}
