/*
 * Receives the Umeng result of SetFragment's update check. Only status 1 produces a message here.
 */
package com.evvozo.expression.fragment;

import com.evvozo.expression.R;
import com.umeng.update.UmengUpdateListener;

// Tells the result of a manual update check (status 1: no newer version).
class SetFragmentUmengUpdateListener implements UmengUpdateListener {
	final SetFragment fragment;

	SetFragmentUmengUpdateListener(SetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onUpdateReturned(int status) {
		// Other statuses show nothing here. getString needs the fragment attached, which the
		// activity check covers.
		if (status == 1 && fragment.getActivity() != null) {
			fragment.showMsg(fragment.getString(R.string.no_update));
		}
	}
}
