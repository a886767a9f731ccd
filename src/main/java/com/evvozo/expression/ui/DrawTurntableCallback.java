/*
 * Draws a cell on MagicGridActivity's wheel. The activity's buttons are disabled from onStart
 * until onFinish, which the library calls after success and failure alike, so no second draw can
 * start meanwhile. A "1000" answer stores the new gold-coin total and spins the adapter to the
 * drawn cell's id.
 */
package com.evvozo.expression.ui;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.TurnBean;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/** Spins the wheel to the drawn cell. */
class DrawTurntableCallback extends AsyncHttpResponseHandler {
    final MagicGridActivity activity;

    DrawTurntableCallback(MagicGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.setButtonsEnabled(false);
    }

    @Override
    public void onFinish() {
        activity.setButtonsEnabled(true);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        BaseModel<TurnBean> base = BaseModel.String2Bean(new String(responseBody), new TypeToken<BaseModel<TurnBean>>() {}.getType());
        if (base == null || !"1000".equals(base.getCode())) {
            // A null model means the body could not be parsed; otherwise the server's message is
            // shown and the wheel does not move.
            activity.showToast(base == null ? "服务器繁忙" : base.getMsg());
            return;
        }
        McApplication.getInstance().getUserSharedInfo().setMyCoin(base.getResult().getGoldCoin());
        activity.adapter.startSpin(base.getResult().getId());
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.showToast("网络不给力，请求超时~");
    }
}
