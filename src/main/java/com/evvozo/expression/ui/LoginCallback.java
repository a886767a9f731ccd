/*
 * Drives the first step of phone login: onStart shows a fresh non-cancelable loading dialog and
 * stores it on the activity, and a "1000" reply with a user starts the IM login with that user's
 * IM id and password. The dialog stays open across both steps, and HxLoginCallback closes it after
 * the IM answer.
 */
package com.evvozo.expression.ui;

import android.app.ProgressDialog;

import com.evvozo.expression.R;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.User;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Answer of the phone login: signs in to IM with the user's IM account, or shows the server's message.
 */
class LoginCallback extends AsyncHttpResponseHandler {
	final LoginByPhoneActivity activity;

	LoginCallback(LoginByPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.loadingDialog = new ProgressDialog(activity);
		activity.loadingDialog.setCancelable(false);
		activity.loadingDialog.setMessage(activity.getString(R.string.om_lo));
		activity.loadingDialog.show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		BaseModel<User> model = BaseModel.String2Bean(new String(responseBody), new TypeToken<BaseModel<User>>() {}.getType());
		if (model != null && "1000".equals(model.getCode()) && model.getResult() != null) {
			User user = model.getResult();
			// The dialog is passed along unclosed, so it keeps blocking input until the IM login
			// reports back.
			EMClient.getInstance().login(user.getEasemobId(), user.getEasemobPwd(), new HxLoginCallback(activity, activity.loadingDialog, user));
		} else {
			// No IM step follows on this branch, so the dialog has to be closed here.
			activity.loadingDialog.dismiss();
			activity.showToast(model == null ? "服务器繁忙" : model.getMsg());
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.loadingDialog.dismiss();
		activity.showToast("登录失败，请检查网络");
	}
}
