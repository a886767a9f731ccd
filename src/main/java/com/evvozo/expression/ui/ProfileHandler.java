/*
 * Parses a VzoneBean profile and, on code "1000", stores it on the activity before binding it to
 * the views; a null parse shows the generic text, another code the server's message, and a
 * transport failure a timeout message.
 */
package com.evvozo.expression.ui;

import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.VzoneBean;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class ProfileHandler extends AsyncHttpResponseHandler {
    final VzoneActivity activity;

    ProfileHandler(VzoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        BaseModel<VzoneBean> base = BaseModel.String2Bean(new String(responseBody), new TypeToken<BaseModel<VzoneBean>>() {}.getType());
        if (base == null || !"1000".equals(base.getCode())) {
            activity.showToast(base == null ? "服务器繁忙" : base.getMsg());
            return;
        }
        // Stored first so activity code running after the load reads the same bean that
        // bindProfile showed.
        activity.bean = base.getResult();
        activity.bindProfile(activity.bean);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.showToast("网络不给力，请求超时~");
    }
}
