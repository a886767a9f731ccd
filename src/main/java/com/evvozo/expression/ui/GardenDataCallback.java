/*
 * Loads GardenActivity's data. onStart shows a progress dialog that cannot be dismissed and starts
 * a GardenTickTimer of 40000 ms that ticks every 1000 ms and is stored on the activity. onFinish
 * cancels the timer whether the request succeeded or failed. A "1000" answer stores and shows the
 * seed score, sets a new GardenAdapter on the pager and cancels the dialog; any other answer turns
 * the dialog into a warning.
 */
package com.evvozo.expression.ui;

import android.text.TextUtils;

import com.evvozo.expression.adapter.GardenAdapter;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.GardenBean;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cz.msebera.android.httpclient.Header;

/** GET /game/garden: the seed count and one pager page per plant. */
class GardenDataCallback extends AsyncHttpResponseHandler {
    final GardenActivity activity;
    SweetAlertDialog dialog;

    GardenDataCallback(GardenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        dialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitleText("正在获取数据");
        dialog.show();
        dialog.setCancelable(false);
        // onFinish relies on the timer field being set here.
        activity.countDownTimer = new GardenTickTimer(this, 40000, 1000);
        activity.countDownTimer.start();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.countDownTimer.cancel();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        dialog.setContentText(TextUtils.isEmpty(error.getMessage()) ? "" : error.getMessage()).setTitleText("").setConfirmText("").changeAlertType(SweetAlertDialog.WARNING_TYPE);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // GardenBeanToken supplies the generic type BaseModel<GardenBean> for parsing.
        BaseModel<GardenBean> bean = BaseModel.String2Bean(new String(responseBody), new GardenBeanToken(this).getType());
        if (bean == null || !"1000".equals(bean.getCode())) {
            dialog.setContentText(bean == null ? "" : bean.getMsg()).setTitleText("").setConfirmText("").changeAlertType(SweetAlertDialog.WARNING_TYPE);
            return;
        }
        activity.score = bean.getResult().getSeed();
        activity.showScore(activity.score);
        activity.adapter = new GardenAdapter(activity.getSupportFragmentManager(), bean.getResult());
        activity.pager.setAdapter(activity.adapter);
        // The dialog is cancelled only after the pager has its adapter.
        dialog.cancel();
    }
}
