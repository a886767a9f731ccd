/*
 * Handles the server's answer to a shop purchase. The body is parsed into a BaseModel of
 * OwnerBean. updateOwner accepts it only when the code is "1000" and a result is present; it then
 * stores the new seed and gold-coin totals in the shared user info and refreshes the activity. A
 * synthesis order ("Y") then reloads the goods list, while any other order only confirms the
 * purchase.
 */
package com.evvozo.expression.ui;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.OwnerBean;
import com.evvozo.expression.model.ShopGoodBean;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Answer of a shop order: the owner's seeds and coins after paying, or the server's message. A synthesis order
 * reloads the shop, which then holds the running synthesis.
 */
class CreateOrderCallback extends AsyncHttpResponseHandler {
	final FlowerShopActivity activity;
	final ShopGoodBean bean;
	/**
	 * Only "Y" marks a synthesis order; any other value, null included, is treated as a plain
	 * purchase.
	 */
	final String synthesis;

	CreateOrderCallback(FlowerShopActivity activity, ShopGoodBean bean, String synthesis) {
		this.activity = activity;
		this.bean = bean;
		this.synthesis = synthesis;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		BaseModel<OwnerBean> model = BaseModel.String2Bean(new String(responseBody), new TypeToken<BaseModel<OwnerBean>>() {}.getType());
		// A refused or unparsable answer has already shown its message inside updateOwner, so
		// nothing else runs.
		if (!updateOwner(activity, model)) {
			return;
		}
		if ("Y".equals(synthesis)) {
			activity.showToast(bean.getName() + "开始合成");
			activity.loadGoods();
		} else {
			activity.showToast("成功购买" + bean.getName());
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.showToast("服务器繁忙");
	}

	/** Takes the seeds and coins a "1000" answer holds, or shows its message; true on success. */
	static boolean updateOwner(FlowerShopActivity activity, BaseModel<OwnerBean> model) {
		if (model == null || !"1000".equals(model.getCode()) || model.getResult() == null) {
			activity.showToast(model == null ? "服务器繁忙" : model.getMsg());
			return false;
		}
		McApplication.getInstance().getUserSharedInfo().setMyMoney(model.getResult().getSeed());
		McApplication.getInstance().getUserSharedInfo().setMyCoin(model.getResult().getGoldCoin());
		activity.refreshCurrency();
		activity.dataChanged = true;
		return true;
	}
}
