/*
 * Handles the HTTP request that changes the user's nickname in SetActivity. onStart swaps the
 * button for a progress view and starts a SetNameCountdownTimer kept in activity.timer, and
 * onFinish cancels that timer and restores the button, so the timer acts only when onFinish never
 * arrives. The reply is parsed into a BaseModel, and only a code of "1000" commits the name
 * locally and switches the field from edit to display mode.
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

class SetNameResponseHandler extends AsyncHttpResponseHandler {
	private final String name;
	final SetActivity activity;
	
	SetNameResponseHandler(SetActivity activity, String name) {
		this.activity = activity;
		this.name = name;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.nicknameProgress.setVisibility(View.VISIBLE);
		activity.nicknameButton.setVisibility(View.GONE);
		
		activity.timer = new SetNameCountdownTimer(this, 40000, 1000);
    	activity.timer.start();
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		activity.timer.cancel();
		activity.nicknameProgress.setVisibility(View.GONE);
		activity.nicknameButton.setVisibility(View.VISIBLE);
	}
	
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    	// msg stays empty when the error carries no message.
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
			BaseModel<Object> base = BaseModel.String2Bean(result, new SetNameTypeToken(this).getType());
			
			// Any code other than "1000" goes through the ServiceException branch, so the server's
			// own message is toasted.
			if (!"1000".equals(base.getCode())) {
				throw new ServiceException(base.getMsg());
			}
			
			// The shared plant record and the activity copy both take the name sent in the
			// request, not a value read from the reply.
			McApplication.getInstance().initPlant.setName(name);
			activity.nickname = name;
			
			activity.showToast("");
			activity.inputMethodManager.hideSoftInputFromWindow(activity.nicknameEdit.getWindowToken(), 0);
			activity.nicknameButton.setText("");
			activity.nicknameText.setText(activity.nicknameEdit.getText().toString().trim());
			activity.nicknameText.setVisibility(View.VISIBLE);
			activity.nicknameEdit.setVisibility(View.GONE);
		
		} catch (ServiceException e) {
			activity.showToast(e.getMessage());
		} catch (Exception e) {
			// Parse failures and unexpected errors reach this branch instead.
			activity.showToast("");
		}
	}
}
