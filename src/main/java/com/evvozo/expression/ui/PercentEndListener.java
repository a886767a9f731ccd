/*
 * When the ring animation ends, the surplus-cup text is made visible again only while the current
 * plant has cups left; with none it keeps whatever visibility it had.
 */
package com.evvozo.expression.ui;

import android.view.View;

import com.evvozo.expression.McApplication;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** The ring let go before it was full is empty again: the cups left show again. */
class PercentEndListener extends AnimatorListenerAdapter {
	final MainActivity activity;

	PercentEndListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (McApplication.getInstance().initPlant.getSurplusCup() > 0) {
			activity.surplusCupText.setVisibility(View.VISIBLE);
		}
	}
}
