package com.evvozo.expression.ui;

import android.os.CountDownTimer;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Acts as a 40-second watchdog for the prop request and ignores ticks. If the handler's progress
 * dialog is still showing at expiry, it becomes a cancelable warning with a fixed timeout message.
 */
class PropBuyTimeoutTimer extends CountDownTimer {
	final PropBuyResponseHandler handler;

	PropBuyTimeoutTimer(PropBuyResponseHandler handler,long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.handler = handler;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		if (handler.progressDialog != null
				&& handler.progressDialog.isShowing()) {
			handler.progressDialog.setContentText("网络不给力，请求超时~")
					.setTitleText("").setConfirmText("")
					.changeAlertType(SweetAlertDialog.WARNING_TYPE);
			handler.progressDialog.setCancelable(true);
		}
	}

}
