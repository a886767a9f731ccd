/*
 * The negative button of the Weibo sign-out dialog. It dismisses the dialog and leaves the stored
 * token untouched.
 */
package com.evvozo.expression.fragment;

import android.content.DialogInterface;

// Keeps the Weibo sign-in.
class SetFragmentWeiboLogoutCancelListener implements DialogInterface.OnClickListener {
	final SetFragment fragment;

	SetFragmentWeiboLogoutCancelListener(SetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
