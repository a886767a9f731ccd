/*
 * Handles the HTTP request that changes the user's signature, shown in SetActivity's title field.
 * onStart hides the title button behind a progress view and starts a SetSignatureCountdownTimer in
 * activity.timer, and onFinish cancels it and restores the button. A reply with code "1000" saves
 * the signature as the appellation in the user's shared info and as activity.title, then switches
 * the field from edit to display mode. Other codes and parse errors end in a toast.
 */
package com.evvozo.expression.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.exception.ServiceException;
import com.evvozo.expression.model.BaseModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class SetSignatureResponseHandler extends AsyncHttpResponseHandler {
	private final String signature;
	final SetActivity activity;
	
	SetSignatureResponseHandler(SetActivity activity, String signature) {
		this.activity = activity;
		this.signature = signature;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.titleProgress.setVisibility(View.VISIBLE);
		activity.titleButton.setVisibility(View.GONE);
		
		activity.timer = new SetSignatureCountdownTimer(this, 40000, 1000);
		activity.timer.start();
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		activity.timer.cancel();
		activity.titleProgress.setVisibility(View.GONE);
		activity.titleButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		String msg = "";
		if (!TextUtils.isEmpty(error.getMessage())) {
			msg = error.getMessage();
		}
		activity.showToast(msg);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String result = new String(responseBody);
			Log.d("", result);
			BaseModel<Object> base = BaseModel.String2Bean(result, new SetSignatureTypeToken(this).getType());
			
			// Any code other than "1000" is turned into a ServiceException carrying the server
			// message.
			if (!"1000".equals(base.getCode())) {
				throw new ServiceException(base.getMsg());
			}
			
			// update local
			McApplication.getInstance().getUserSharedInfo().setAppellation(signature);
			// The stored value is the signature passed to the constructor, not anything read from
			// the reply.
			activity.title = signature;
			
			activity.showToast("");
			activity.inputMethodManager.hideSoftInputFromWindow(activity.nicknameEdit.getWindowToken(), 0);
			activity.titleButton.setText("");
			// The displayed text is re-read from titleEdit and trimmed, not taken from the
			// signature field.
			activity.titleText.setText(activity.titleEdit.getText().toString().trim());
			activity.titleText.setVisibility(View.VISIBLE);
			activity.titleEdit.setVisibility(View.GONE);
			
		} catch (ServiceException e) {
			activity.showToast(e.getMessage());
		} catch (Exception e) {
			// Parse failures and other unexpected errors land here.
			activity.showToast("");
		}
	}
}
