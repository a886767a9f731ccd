/*
 * Parses the coin-offer answer into a list of RechargeBean and, when the code is "1000", installs
 * a new RechargeAdapter on the activity's list; otherwise, or on a network failure, it shows a
 * toast.
 */
package com.evvozo.expression.ui;

import com.evvozo.expression.adapter.RechargeAdapter;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.RechargeBean;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import cz.msebera.android.httpclient.Header;

/** The gold-coin offers fill RechargeActivity's list. */
class RechargeOfferCallback extends AsyncHttpResponseHandler {
	final RechargeActivity activity;

	RechargeOfferCallback(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		BaseModel<List<RechargeBean>> model = BaseModel.String2Bean(new String(responseBody),
				new TypeToken<BaseModel<List<RechargeBean>>>() {}.getType());
		// A reply that fails to parse yields a null model and the server-busy toast; a non-"1000"
		// code shows the server's own message.
		if (model != null && "1000".equals(model.getCode())) {
			activity.adapter = new RechargeAdapter(activity, model.getResult());
			activity.listView.setAdapter(activity.adapter);
		} else {
			activity.showToast(model == null ? "服务器繁忙" : model.getMsg());
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.showToast("服务器繁忙");
	}
}
