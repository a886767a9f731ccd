/*
 * Copies the remaining stamina into both stores, redraws the stamina bar, then replaces the
 * radar's balls with the scan's list; the scan button comes back on however the request ends.
 */
package com.evvozo.expression.ui;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.ScanBaseBean;
import com.evvozo.expression.model.ScanBean;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/** The users found become balls on the radar, and the stamina bar shows what is left. */
class ScanResultHandler extends AsyncHttpResponseHandler {
	final RadarScanActivity activity;

	ScanResultHandler(RadarScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		BaseModel<ScanBaseBean> model = BaseModel.String2Bean(new String(responseBody), new TypeToken<BaseModel<ScanBaseBean>>() {}.getType());
		if (model == null || !"1000".equals(model.getCode())) {
			activity.showToast(model == null ? "服务器繁忙" : model.getMsg());
			return;
		}
		// The shared info keeps an int cast of the value, while initPlant keeps it as returned.
		McApplication.getInstance().getUserSharedInfo().setSurplusBlood((int) model.getResult().getSurplusBlood());
		McApplication.getInstance().initPlant.setSurplusBlood(model.getResult().getSurplusBlood());
		activity.refreshProgress();
		// Clearing first keeps balls from an earlier scan off the radar; layoutRipples runs once,
		// after all new ones are added.
		activity.randomImageView.clearKeyWords();
		for (ScanBean bean : model.getResult().getList()) {
			activity.randomImageView.addKeyWord(bean);
		}
		activity.randomImageView.layoutRipples();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.showToast("服务器繁忙");
	}

	@Override
	public void onFinish() {
		// onFinish follows success and failure alike, so the button is re-enabled in every case.
		activity.scanButton.setEnabled(true);
	}
}
