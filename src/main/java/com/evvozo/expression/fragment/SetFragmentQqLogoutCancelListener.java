/*
 * The negative button of the QQ sign-out dialog. It only dismisses the dialog and leaves the
 * session and stored token as they are.
 */
package com.evvozo.expression.fragment;

import android.content.DialogInterface;

// Keeps the QQ sign-in.
class SetFragmentQqLogoutCancelListener implements DialogInterface.OnClickListener {
	final SetFragment fragment;

	SetFragmentQqLogoutCancelListener(SetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
