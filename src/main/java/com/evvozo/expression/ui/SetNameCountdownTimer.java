/*
 * Acts as a timeout fallback for the nickname request: if the 40-second countdown started in
 * SetNameResponseHandler.onStart runs out before onFinish cancels it, the progress view is hidden
 * and the button restored, while each tick does nothing.
 */
package com.evvozo.expression.ui;

import android.os.CountDownTimer;
import android.view.View;

class SetNameCountdownTimer extends CountDownTimer {
	final SetNameResponseHandler handler;

	SetNameCountdownTimer(SetNameResponseHandler handler, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.handler = handler;
	}

	@Override
	public void onFinish() {
		// The restore is skipped when the activity's nicknameProgress reference is null.
		if (handler.activity.nicknameProgress != null) {
			handler.activity.nicknameProgress.setVisibility(View.GONE);
			handler.activity.nicknameButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}
}
