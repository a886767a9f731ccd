/*
 * Re-sends the mood-type request after a network check; the result arrives through the fragment's
 * response handler.
 */
package com.evvozo.expression.fragment;

import android.view.View;

import com.evvozo.expression.util.MoMaUtil;

/** The retry button of WxMoodTopFragment asks for the mood types again. */
class RetryClickListener implements View.OnClickListener {
	private final WxMoodTopFragment fragment;

	RetryClickListener(WxMoodTopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// With no network, no request is sent, and the error layout is shown with a message.
		if (!MoMaUtil.isNetworkAvailable(fragment.getActivity())) {
			fragment.showException("无网络连接，请检查");
			return;
		}
		fragment.showProgressDialog();
		fragment.requestMoodTypes();
	}
}
