/*
 * Keeps a progress dialog on LoginByPhoneActivity during the code request and dismisses it in
 * onFinish whatever the outcome.
 */
package com.evvozo.expression.ui;

import com.evvozo.expression.model.BaseModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cz.msebera.android.httpclient.Header;

/**
 * Answer of the verification code request: starts the 60 s countdown of the get-code button, or turns the button back on.
 */
class SendCodeCallback extends AsyncHttpResponseHandler {
	final LoginByPhoneActivity activity;

	SendCodeCallback(LoginByPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.progressDialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
		activity.progressDialog.setTitleText("正在发送验证码...");
		activity.progressDialog.show();
	}

	@Override
	public void onFinish() {
		activity.progressDialog.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Parsed as a raw BaseModel, since only the code and message are read.
		BaseModel<?> model = BaseModel.String2Bean(new String(responseBody), BaseModel.class);
		if (model != null && "1000".equals(model.getCode())) {
			activity.showToast("验证码已发送");
			// isCounting goes true together with the new timer, which is kept in
			// activity.countDownTimer.
			activity.isCounting = true;
			activity.countDownTimer = new SmsCodeCountDownTimer(activity).start();
		} else {
			activity.showToast(model == null ? "服务器繁忙" : model.getMsg());
			enableButton();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// A network failure gets its own toast rather than a server message.
		activity.showToast("验证码发送失败，请检查网络");
		enableButton();
	}

	/**
	 * Restores both enabled and clickable, matching what SmsCodeCountDownTimer.onFinish restores.
	 */
	private void enableButton() {
		activity.sendCodeButton.setEnabled(true);
		activity.sendCodeButton.setClickable(true);
	}
}
