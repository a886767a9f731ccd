/*
 * Builds translate animations that slide composer buttons between each button's laid-out spot and
 * an offset point derived from its own margins, and staggers them across a container.
 * startAnimations gives every InOutImageButton child its own animation, so each button must carry
 * MarginLayoutParams. IN runs first child to last with an overshoot; OUT runs last to first with
 * an anticipate.
 */
package com.evvozo.expression.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import com.evvozo.expression.customview.InOutImageButton;

/**
 * A translate animation for composer buttons
 */
public class ComposerButtonAnimation extends InOutAnimation {

	/**
	 * Milliseconds for each button; the stagger offsets add at most 100 ms more.
	 */
	public static final int DURATION = 200;

	/* ------------------------------------------------------------------------ */

	public ComposerButtonAnimation(Direction direction, long duration,
			View view) {

		// The single button is wrapped in an array because InOutAnimation builds the in or out
		// translation inside its constructor.
		super(direction, duration, new View[] { view });
	}

	/* ------------------------------------------------------------------------ */

	@Override
	protected final void addInAnimation(View[] views) {

		// Starts at the negated left margin plus 16 px and the bottom margin minus 13 px, and ends
		// at the laid-out spot; with leftMargin 100 and bottomMargin 50 the button moves from
		// (-84, 37) to (0, 0).
		MarginLayoutParams layoutParams = (MarginLayoutParams) views[0]
				.getLayoutParams();
		// 显示动画
		Animation scale = new TranslateAnimation(-layoutParams.leftMargin + 16, 0f, layoutParams.bottomMargin - 13, 0f);
		addAnimation(scale);
	}

	/* ------------------------------------------------------------------------ */

	@Override
	protected final void addOutAnimation(View[] views) {

		// Mirror of the in translation, from the laid-out spot back to the same offset point.
		MarginLayoutParams layoutParams = (MarginLayoutParams) views[0]
				.getLayoutParams();
		// 消失动画
		Animation scale = new TranslateAnimation(0f, -layoutParams.leftMargin + 16, 0f, layoutParams.bottomMargin - 13);
		addAnimation(scale);
	}

	/* ------------------------------------------------------------------------ */

	/**
	 * Runs animations on all composer buttons contained by the in animation
	 * composer view
	 * 
	 * @param composerOut
	 *            View containing composer buttons
	 * @param direction
	 *            In Or Out direction
	 */
	public static void startAnimations(ViewGroup composerOut,
			Direction direction) {

		switch (direction) {
		case IN:

			for (int i = 0; i < composerOut.getChildCount(); i++) {
				// Children of other types are skipped but still count in the index and in the
				// divisor.
				if (composerOut.getChildAt(i) instanceof InOutImageButton) {
					final InOutImageButton inOutImageButton = (InOutImageButton) composerOut
							.getChildAt(i);
					final ComposerButtonAnimation in = new ComposerButtonAnimation(
							Direction.IN, DURATION, inOutImageButton);
					// Spreads start delays linearly over 0 to 100 ms by child index; with 5
					// children the one at i = 2 waits 2 * 100 / 4 = 50 ms.
					in.setStartOffset(i * 100
							/ (composerOut.getChildCount() - 1));
					in.setInterpolator(new OvershootInterpolator(2));
					inOutImageButton.startAnimation(in);
				}
			}

			break;

		case OUT:

			ComposerButtonAnimation.animateOutChildren(composerOut);
			break;

		default:
			break;
		}
	}

	/* ------------------------------------------------------------------------ */

	private static void animateOutChildren(ViewGroup composerOut) {

		for (int i = 0; i < composerOut.getChildCount(); i++) {
			if (composerOut.getChildAt(i) instanceof InOutImageButton) {
				final InOutImageButton inOutImageButton = (InOutImageButton) composerOut
						.getChildAt(i);
				final ComposerButtonAnimation out = new ComposerButtonAnimation(
						Direction.OUT, DURATION, inOutImageButton);
				// Reverses the stagger so the last child leaves first: with 5 children i = 4 waits
				// 0 ms and i = 0 waits 100 ms.
				out.setStartOffset((composerOut.getChildCount() - 1 - i) * 100
						/ (composerOut.getChildCount() - 1));
				// Tension 2 pulls each button back before it leaves, the counterpart of the
				// overshoot used for IN.
				out.setInterpolator(new AnticipateInterpolator(2));
				inOutImageButton.startAnimation(out);
			}
		}
	}

	/* ------------------------------------------------------------------------ */
}
