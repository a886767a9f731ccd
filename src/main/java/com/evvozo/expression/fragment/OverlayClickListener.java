/*
 * Forwards a click to WxMoodContentFragment.close(), which runs the closing animation.
 */
package com.evvozo.expression.fragment;

import android.view.View;

/** A tap on WxMoodContentFragment's preview background closes it. */
class OverlayClickListener implements View.OnClickListener {
	private final WxMoodContentFragment fragment;

	OverlayClickListener(WxMoodContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.close();
	}
}
