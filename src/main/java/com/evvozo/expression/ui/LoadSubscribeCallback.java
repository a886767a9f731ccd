/*
 * Parses the subscription list and, on code "1000", passes it to the existing adapter's addMarks
 * and redraws the list; the adapter is never replaced here.
 */
package com.evvozo.expression.ui;

import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.MarkBean;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import cz.msebera.android.httpclient.Header;

/** GET /subscrib: the publishers the user subscribes to fill the list. */
class LoadSubscribeCallback extends AsyncHttpResponseHandler {
    final MarkActivity activity;

    LoadSubscribeCallback(MarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        BaseModel<List<MarkBean>> base = BaseModel.String2Bean(new String(responseBody), new TypeToken<BaseModel<List<MarkBean>>>() {}.getType());
        // A null parse result gives the generic toast, a code other than "1000" the server's
        // message; the list is then left as it was.
        if (base == null || !"1000".equals(base.getCode())) {
            activity.showToast(base == null ? "服务器繁忙" : base.getMsg());
            return;
        }
        activity.adapter.addMarks(base.getResult());
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Transport failures and timeouts share one fixed message.
        activity.showToast("网络不给力，请求超时~");
    }
}
