/*
 * HTTP response handler for FlowerShopActivity's potion order.
 */
package com.evvozo.expression.ui;

import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.OwnerBean;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Answer of a potion order on the running synthesis: the coins after paying, and the shop reloaded with the
 * synthesis' new luck and time; or the server's message.
 */
class CreateDrugOrderCallback extends AsyncHttpResponseHandler {
	final FlowerShopActivity activity;

	CreateDrugOrderCallback(FlowerShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The body is parsed into BaseModel<OwnerBean> through an anonymous TypeToken, which keeps
		// the generic type for Gson.
		BaseModel<OwnerBean> model = BaseModel.String2Bean(new String(responseBody), new TypeToken<BaseModel<OwnerBean>>() {}.getType());
		// The shared helper in CreateOrderCallback applies the owner data; only when it returns
		// true is the toast shown and the goods reloaded.
		if (CreateOrderCallback.updateOwner(activity, model)) {
			activity.showToast("药水已使用");
			activity.loadGoods();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// Any HTTP failure shows one fixed busy message, whatever the status code.
		activity.showToast("服务器繁忙");
	}
}
