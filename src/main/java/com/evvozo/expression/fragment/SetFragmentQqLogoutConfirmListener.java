/*
 * The positive button of the QQ sign-out dialog. It uses the Tencent instance passed in by
 * SetFragment.
 */
package com.evvozo.expression.fragment;

import android.content.DialogInterface;

import com.evvozo.expression.MyApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.keep.QqkjAccessTokenKeeper;
import com.tencent.tauth.Tencent;

// Signs out of QQ: the SDK session and the stored token go, and the button offers the login again.
class SetFragmentQqLogoutConfirmListener implements DialogInterface.OnClickListener {
	final SetFragment fragment;
	private final Tencent tencent;

	SetFragmentQqLogoutConfirmListener(SetFragment fragment, Tencent tencent) {
		this.fragment = fragment;
		this.tencent = tencent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The SDK session is ended first, then QqkjAccessTokenKeeper clears the stored token for
		// this activity.
		tencent.logout(fragment.getActivity());
		QqkjAccessTokenKeeper.clear(fragment.getActivity());
		// The label comes from the application context, so it does not depend on the fragment
		// being attached.
		fragment.qqButton.setText(MyApplication.getApp().getString(R.string.qq_login));
	}
}
