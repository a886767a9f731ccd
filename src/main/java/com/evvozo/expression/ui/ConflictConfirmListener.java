/*
 * Dialog button handler that resets MainActivity's conflictBuilder field when the dialog is
 * confirmed.
 */
package com.evvozo.expression.ui;

import android.content.DialogInterface;
import android.content.Intent;

/** Signed out on this device: back to the login screen. */
class ConflictConfirmListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ConflictConfirmListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.conflictBuilder = null;
		// finish runs before login starts, so the main screen is not left behind it.
		activity.finish();
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}
}
