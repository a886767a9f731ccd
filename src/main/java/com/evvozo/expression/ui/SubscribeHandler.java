/*
 * Marks the visited user as subscribed after a "1000" answer; other answers show the server's
 * message, and failures show a time-out toast.
 */
package com.evvozo.expression.ui;

import com.evvozo.expression.model.BaseModel;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class SubscribeHandler extends AsyncHttpResponseHandler {
    final VzoneActivity activity;

    SubscribeHandler(VzoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Only the code and message are read, so the result is parsed as a plain Object.
        BaseModel<Object> base = BaseModel.String2Bean(new String(responseBody), new TypeToken<BaseModel<Object>>() {}.getType());
        if (base == null || !"1000".equals(base.getCode())) {
            activity.showToast(base == null ? "服务器繁忙" : base.getMsg());
            return;
        }
        // The bean flag and the button's selected state are set together, so the button reflects
        // the bean.
        activity.bean.setSubscribe(true);
        activity.subscribeButton.setSelected(true);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.showToast("网络不给力，请求超时~");
    }
}
