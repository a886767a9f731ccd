/*
 * Handles the answer to removing a subscription in MarkActivity. Nothing happens on a "1000"
 * answer. Otherwise the server message is toasted, or the busy text when the body cannot be
 * parsed; a network failure shows the timeout text.
 */
package com.evvozo.expression.ui;

import com.evvozo.expression.model.BaseModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/** DELETE /subscrib: the row is already gone; a refusal is shown. */
class DeleteSubscribeCallback extends AsyncHttpResponseHandler {
    final MarkActivity activity;

    DeleteSubscribeCallback(MarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        BaseModel base = BaseModel.String2Bean(new String(responseBody), BaseModel.class);
        if (base == null || !"1000".equals(base.getCode())) {
            activity.showToast(base == null ? "服务器繁忙" : base.getMsg());
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.showToast("网络不给力，请求超时~");
    }
}
