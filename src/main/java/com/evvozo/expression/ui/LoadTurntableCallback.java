/*
 * Parses the turntable response into a TurntableBean and, on code "1000", rebuilds the grid
 * adapter from its cells, shows the draw and refresh prices and stores the coin balance. The
 * activity's buttons stay disabled for the whole request.
 */
package com.evvozo.expression.ui;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.adapter.McGridAdapter;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.TurntableBean;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/** Shows the wheel's cells, the draw and refresh prices and the coins left. */
class LoadTurntableCallback extends AsyncHttpResponseHandler {
    final MagicGridActivity activity;

    LoadTurntableCallback(MagicGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.setButtonsEnabled(false);
    }

    @Override
    public void onFinish() {
        // onFinish follows both success and failure, so the buttons come back either way.
        activity.setButtonsEnabled(true);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        BaseModel<TurntableBean> base = BaseModel.String2Bean(new String(responseBody), new TypeToken<BaseModel<TurntableBean>>() {}.getType());
        if (base == null || !"1000".equals(base.getCode())) {
            activity.showToast(base == null ? "服务器繁忙" : base.getMsg());
            return;
        }
        TurntableBean bean = base.getResult();
        activity.adapter = new McGridAdapter(activity, bean.getDataList());
        activity.gridView.setAdapter(activity.adapter);
        // Prices are shown as plain numbers through String.valueOf.
        activity.drawCountText.setText(String.valueOf(bean.getDrawPrice()));
        activity.freshCountText.setText(String.valueOf(bean.getFreshPrice()));
        // The coin balance only goes to the shared user info here; no text view on this screen is
        // set from it.
        McApplication.getInstance().getUserSharedInfo().setMyCoin(bean.getGoldCoin());
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.showToast("网络不给力，请求超时~");
    }
}
