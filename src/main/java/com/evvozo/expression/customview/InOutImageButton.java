/*
 * Image button that reads the direction of any InOutAnimation it plays to switch its own
 * visibility; other animations pass through unchanged.
 */
package com.evvozo.expression.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageButton;

import com.evvozo.expression.animation.InOutAnimation;

/** A composer button that shows as its in animation starts and hides when its out animation ends. */
public class InOutImageButton extends ImageButton {

	public InOutImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void startAnimation(Animation animation) {
		if (animation instanceof InOutAnimation && ((InOutAnimation) animation).direction == InOutAnimation.Direction.IN) {
			// The button is made visible before the animation starts, so the grow-in is drawn from
			// its first frame.
			setVisibility(VISIBLE);
		}
		super.startAnimation(animation);
	}

	@Override
	protected void onAnimationEnd() {
		Animation animation = getAnimation();
		if (animation instanceof InOutAnimation && ((InOutAnimation) animation).direction == InOutAnimation.Direction.OUT) {
			// INVISIBLE rather than GONE keeps the button's place in the layout after it has
			// animated out.
			setVisibility(INVISIBLE);
		}
		super.onAnimationEnd();
	}
}
