/*
 * Parses a Boolean answer and passes it to VzoneActivity.openChat; server errors and network
 * failures only show a toast.
 */
package com.evvozo.expression.ui;

import com.evvozo.expression.model.BaseModel;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/** The result tells whether the two users are already linked (the chat then sends plain text). */
class SayHelloHandler extends AsyncHttpResponseHandler {
    final VzoneActivity activity;

    SayHelloHandler(VzoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        BaseModel<Boolean> base = BaseModel.String2Bean(new String(responseBody), new TypeToken<BaseModel<Boolean>>() {}.getType());
        if (base == null || !"1000".equals(base.getCode())) {
            activity.showToast(base == null ? "服务器繁忙" : base.getMsg());
            return;
        }
        // A null result counts as false, so openChat receives a plain boolean and never a null.
        activity.openChat(Boolean.TRUE.equals(base.getResult()));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Every transport failure, whatever its status, gets the same time-out toast.
        activity.showToast("网络不给力，请求超时~");
    }
}
