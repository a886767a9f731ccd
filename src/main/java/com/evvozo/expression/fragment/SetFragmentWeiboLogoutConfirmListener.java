/*
 * The positive button of the Weibo sign-out dialog. It updates both the stored token and
 * SetFragment's static copy.
 */
package com.evvozo.expression.fragment;

import android.content.DialogInterface;

import com.evvozo.expression.MyApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.keep.AccessTokenKeeper;

// Signs out of Weibo: the stored token goes, and the button offers the login again.
class SetFragmentWeiboLogoutConfirmListener implements DialogInterface.OnClickListener {
	final SetFragment fragment;

	SetFragmentWeiboLogoutConfirmListener(SetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AccessTokenKeeper.clear(fragment.getActivity());
		// The static accessToken is read back from the keeper after clearing rather than set to
		// null. It holds whatever the keeper returns once cleared.
		SetFragment.accessToken = AccessTokenKeeper.readAccessToken(fragment.getActivity());
		fragment.weiboButton.setText(MyApplication.getApp().getString(R.string.weibo_login));
	}
}
