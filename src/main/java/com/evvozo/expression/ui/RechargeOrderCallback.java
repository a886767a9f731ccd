package com.evvozo.expression.ui;

import com.alipay.sdk.app.PayTask;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.PayOrderBean;
import com.evvozo.expression.model.PayResult;
import com.evvozo.expression.model.RechargeBean;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.mm.sdk.modelpay.PayReq;

import cz.msebera.android.httpclient.Header;

/**
 * The order of a recharge offer: a WeChat order goes to WeChat pay, an Alipay one to Alipay (off the main thread),
 * whose answer is shown; the coins come with the server's "1002" message once paid.
 */
class RechargeOrderCallback extends AsyncHttpResponseHandler {
	final RechargeActivity activity;
	final RechargeBean bean;

	RechargeOrderCallback(RechargeActivity activity, RechargeBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		BaseModel<PayOrderBean> model = BaseModel.String2Bean(new String(responseBody), new TypeToken<BaseModel<PayOrderBean>>() {}.getType());
		if (model == null || !"1000".equals(model.getCode()) || model.getResult() == null) {
			activity.showToast(model == null ? "服务器繁忙" : model.getMsg());
			return;
		}
		final PayOrderBean order = model.getResult();
		if ("WEIXIN".equals(bean.getPayType())) {
			PayReq request = new PayReq();
			request.appId = order.getAppid();
			request.partnerId = order.getPartnerid();
			request.prepayId = order.getPrepayid();
			request.nonceStr = order.getNoncestr();
			request.timeStamp = order.getTimestamp();
			request.packageValue = order.getIpackage();
			request.sign = order.getSign();
			activity.wxApi.sendReq(request);
			return;
		}
		new Thread(() -> {
			final PayResult result = new PayResult(new PayTask(activity).payV2(order.getOrderInfo(), true));
			activity.runOnUiThread(() -> activity.showToast("9000".equals(result.getResultStatus()) ? "支付成功" : "支付未完成"));
		}).start();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.showToast("服务器繁忙");
	}
}
