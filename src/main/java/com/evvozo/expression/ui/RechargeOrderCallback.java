/*
 * Turns a "1000" order answer into its orderInfo string and pays it on a new thread; other answers
 * and failures end in a toast.
 */
package com.evvozo.expression.ui;

import com.alipay.sdk.app.PayTask;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.PayOrderBean;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/** The created order is paid with in-app Alipay off the UI thread; its answer goes to RechargeActivity's handler. */
class RechargeOrderCallback extends AsyncHttpResponseHandler implements Runnable {
	final RechargeActivity activity;
	/**
	 * Written in onSuccess before the thread starts, and read only by run on that thread.
	 */
	private String orderInfo;

	RechargeOrderCallback(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		BaseModel<PayOrderBean> model = BaseModel.String2Bean(new String(responseBody),
				new TypeToken<BaseModel<PayOrderBean>>() {}.getType());
		if (model != null && "1000".equals(model.getCode())) {
			orderInfo = model.getResult().getOrderInfo();
			// payV2 waits for the payment to finish, so it is kept off the UI thread that delivers
			// this callback.
			new Thread(this).start();
		} else {
			activity.showToast(model == null ? "服务器繁忙" : model.getMsg());
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.showToast("服务器繁忙");
	}

	@Override
	public void run() {
		// The result map travels as the message's obj, and payHandler runs handleMessage on the UI
		// thread.
		activity.payHandler.obtainMessage(1, new PayTask(activity).payV2(orderInfo, true)).sendToTarget();
	}
}
