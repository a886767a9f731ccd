/*
 * Parses the reply as a raw BaseModel, since only its code and message are read, and logs the body
 * under the tag "PlantActivity". Code "1000" restarts at SplashActivity in a cleared task and
 * closes this screen; anything else shows the message or the generic text.
 */
package com.evvozo.expression.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.BaseModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 种植请求的结果：成功后回到启动页重新初始化，载入新种下的植物。
 */
class PlantRequestHandler extends AsyncHttpResponseHandler {
	final PlantActivity activity;

	PlantRequestHandler(PlantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String result = new String(responseBody);
		Log.d("PlantActivity", result);
		BaseModel base = BaseModel.String2Bean(result, BaseModel.class);
		if (base != null && "1000".equals(base.getCode())) {
			Intent intent = new Intent(activity, SplashActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(intent);
			activity.finish();
		} else {
			activity.showToast(base == null || TextUtils.isEmpty(base.getMsg()) ? "服务器繁忙" : base.getMsg());
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// A failed request shows the exception's message, or the generic text when it has none.
		activity.showToast(TextUtils.isEmpty(error.getMessage()) ? "服务器繁忙" : error.getMessage());
	}
}
