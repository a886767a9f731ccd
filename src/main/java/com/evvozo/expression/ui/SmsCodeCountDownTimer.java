/*
 * Each tick writes the whole seconds left back into activity.countdownSeconds and shows them on
 * sendCodeButton.
 */
package com.evvozo.expression.ui;

import android.os.CountDownTimer;

import com.evvozo.expression.R;

/**
 * Counts the get-code button down from activity.countdownSeconds, then turns it back on.
 */
class SmsCodeCountDownTimer extends CountDownTimer {
	final LoginByPhoneActivity activity;

	SmsCodeCountDownTimer(LoginByPhoneActivity activity) {
		// Seconds become milliseconds; the long literal keeps the multiplication from overflowing
		// int.
		super(activity.countdownSeconds * 1000L, 1000);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Example: 59400 ms left shows 59, because integer division drops the fraction.
		activity.countdownSeconds = (int) (millisUntilFinished / 1000);
		activity.sendCodeButton.setText(activity.countdownSeconds + "秒后重发");
	}

	@Override
	public void onFinish() {
		activity.isCounting = false;
		activity.sendCodeButton.setText(R.string.get_sms_code);
		activity.sendCodeButton.setEnabled(true);
		activity.sendCodeButton.setClickable(true);
	}
}
