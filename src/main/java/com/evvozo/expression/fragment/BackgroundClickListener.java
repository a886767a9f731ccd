/*
 * Forwards the click to MoodContentFragment.close(), which decides how the panel is dismissed.
 */
package com.evvozo.expression.fragment;

import android.view.View;

/** A tap on the detail panel's background closes it. */
class BackgroundClickListener implements View.OnClickListener {
	private final MoodContentFragment fragment;

	BackgroundClickListener(MoodContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.close();
	}
}
