/*
 * Processes a reply with a Boolean result for SjrwActivity. The task list is reloaded only when
 * the code is "1000" and the result is true. Otherwise the server message is toasted, and
 * transport failures toast the error's own message.
 */
package com.evvozo.expression.ui;

import android.text.TextUtils;
import android.util.Log;

import com.evvozo.expression.exception.ServiceException;
import com.evvozo.expression.model.BaseModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class SjrwCompleteResponseHandler extends AsyncHttpResponseHandler {
	final SjrwActivity activity;
	
	SjrwCompleteResponseHandler(SjrwActivity activity) {
		this.activity = activity;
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
			Log.d("SjrwActivity", result);
			BaseModel<Boolean> base = BaseModel.String2Bean(result, new SjrwBooleanTypeToken(this).getType());
			
			// getResult() is unboxed here, so a null result throws and ends in the generic
			// Exception branch rather than the ServiceException one.
			if (!"1000".equals(base.getCode()) || !base.getResult()) {
				throw new ServiceException(base.getMsg());
			}
			
			activity.loadTaskList();
		} catch (ServiceException e) {
			activity.showToast(e.getMessage());
		} catch (Exception e) {
			// JSON parse errors also reach this branch.
			activity.showToast("");
		}
	}
}
