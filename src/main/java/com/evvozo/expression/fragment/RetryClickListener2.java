/*
 * Checks the network, then shows the progress dialog and re-sends MoodTopFragment's mood-type
 * request.
 */
package com.evvozo.expression.fragment;

import android.view.View;

import com.evvozo.expression.util.MoMaUtil;

/** The retry button of MoodTopFragment asks for the mood types again. */
class RetryClickListener2 implements View.OnClickListener {
	private final MoodTopFragment fragment;

	RetryClickListener2(MoodTopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Without a network, only the error message is updated.
		if (!MoMaUtil.isNetworkAvailable(fragment.getActivity())) {
			fragment.showException("无网络连接，请检查");
			return;
		}
		fragment.showProgressDialog();
		fragment.requestMoodTypes();
	}
}
