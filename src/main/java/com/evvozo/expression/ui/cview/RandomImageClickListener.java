/*
 * Forwards clicks to the RandomImageView's rippleClickListener; while that field is null, clicks
 * are ignored.
 */
package com.evvozo.expression.ui.cview;

import android.view.View;

class RandomImageClickListener implements View.OnClickListener {
	final RandomImageView randomImageView;

	RandomImageClickListener(RandomImageView randomImageView) {
		this.randomImageView = randomImageView;
	}

	@Override
	public void onClick(View v) {
		if (randomImageView.rippleClickListener != null) {
			randomImageView.rippleClickListener.onViewClick(v);
		}
	}
}
