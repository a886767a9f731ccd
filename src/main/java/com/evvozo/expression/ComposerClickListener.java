/*
 * Click listener that calls WxActivity's static toggleComposer with the activity it was built
 * with.
 */
package com.evvozo.expression;

import android.view.View;

// WxActivity's composer toggle opens or closes the menu buttons.
class ComposerClickListener implements View.OnClickListener {
	final WxActivity activity;

	ComposerClickListener(WxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		WxActivity.toggleComposer(activity);
	}
}
