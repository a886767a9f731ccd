/*
 * HTTP response handler for MoreEmojiAdapter's point-spending call. onStart and onFinish bracket
 * the call with the adapter's progress dialog. onSuccess checks the JSON errorCode before changing
 * the coin total and categoryType.
 */
package com.evvozo.expression.adapter;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * The answer to changePoint (a month of unlimited slots): on success the price leaves the coins held before the call
 * and the slots are unlimited; the progress dialog shows while the call runs.
 */
class ConsumeCallback extends AsyncHttpResponseHandler {
	final MoreEmojiAdapter adapter;
	private final int coins;

	/**
	 * coins is the balance captured when the call was made; it is not read again on success.
	 */
	ConsumeCallback(MoreEmojiAdapter adapter, int coins) {
		this.adapter = adapter;
		this.coins = coins;
	}

	@Override
	public void onStart() {
		adapter.showProgressDialog();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] body) {
		try {
			JSONObject answer = new JSONObject(new String(body, "UTF-8"));
			if (!"1000".equals(answer.optString("errorCode"))) {
				adapter.showMsg(answer.optString("errorMsg"));
				return;
			}
			// With 50 coins held and a coinPrice of 30, the stored total becomes 20. categoryType
			// 1 then lets AddEmojiClickListener skip the ten-slot limit.
			adapter.coinUtil.setTotalCoin(coins - adapter.coinPrice);
			adapter.categoryType = 1;
			adapter.showMsg("开通成功，表情格子不限");
		} catch (Exception e) {
			// A body that does not parse as JSON ends up here.
			adapter.showMsg("开通失败");
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
		adapter.showMsg("开通失败，请检查网络");
	}

	@Override
	public void onFinish() {
		adapter.closeProgressDialog();
	}
}
