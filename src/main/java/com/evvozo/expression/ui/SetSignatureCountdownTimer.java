/*
 * Acts as a timeout fallback for the signature request: if the 40-second countdown started in
 * SetSignatureResponseHandler.onStart is not cancelled first, it hides the title progress view and
 * shows the title button again, and ticks do nothing.
 */
package com.evvozo.expression.ui;

import android.os.CountDownTimer;
import android.view.View;

class SetSignatureCountdownTimer extends CountDownTimer {
	final SetSignatureResponseHandler handler;

	SetSignatureCountdownTimer(SetSignatureResponseHandler handler, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.handler = handler;
	}

	@Override
	public void onFinish() {
		// The restore is skipped when titleProgress is null.
		if (handler.activity.titleProgress != null) {
			handler.activity.titleProgress.setVisibility(View.GONE);
			handler.activity.titleButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}
}
