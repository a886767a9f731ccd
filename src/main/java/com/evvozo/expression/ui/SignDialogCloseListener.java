/*
 * Any click on this listener's view is passed on to MainActivity.requestSignIn.
 */
package com.evvozo.expression.ui;

import android.view.View;

class SignDialogCloseListener implements View.OnClickListener {
	final MainActivity activity;

	SignDialogCloseListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestSignIn();
	}
}
