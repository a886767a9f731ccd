/*
 * Click listener holding WxActivity; a click finishes that activity.
 */
package com.evvozo.expression;

import android.view.View;

// WxActivity's close button leaves the picker without sending.
class CloseClickListener implements View.OnClickListener {
	final WxActivity activity;

	CloseClickListener(WxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
