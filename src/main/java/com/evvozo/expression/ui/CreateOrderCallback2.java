/*
 * Handles the server's answer to opening a chest in MagicBoxActivity. A "1000" answer with a
 * result updates the stored gold coins and fills the top panel with the prize. Any other answer,
 * or a network failure, shows a message and closes the activity.
 */
package com.evvozo.expression.ui;

import android.view.View;

import com.bumptech.glide.Glide;
import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.OpenBoxBean;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/** Answer of a chest order: shows what the chest held, or the server's message and closes. */
class CreateOrderCallback2 extends AsyncHttpResponseHandler {
	final MagicBoxActivity activity;

	CreateOrderCallback2(MagicBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		BaseModel<OpenBoxBean> model = BaseModel.String2Bean(new String(responseBody), new TypeToken<BaseModel<OpenBoxBean>>() {}.getType());
		if (model == null || !"1000".equals(model.getCode()) || model.getResult() == null) {
			// A null model means the body could not be parsed, so the generic busy text is shown
			// instead of a server message.
			activity.showMessageAndFinish(model == null ? "服务器繁忙" : model.getMsg());
			return;
		}
		OpenBoxBean bean = model.getResult();
		McApplication.getInstance().getUserSharedInfo().setMyCoin(bean.getGoldCoin());
		activity.topLayout.setVisibility(View.VISIBLE);
		activity.titleText.setText(bean.getName());
		activity.descText.setText(bean.getDescription());
		// The price comes from the activity's own field, not from the answer.
		activity.priceText.setText(String.valueOf(activity.price));
		Glide.with(activity).load(bean.getThumb()).into(activity.boxImage);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.showMessageAndFinish("服务器繁忙");
	}
}
