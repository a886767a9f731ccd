/*
 * Loads the recharge options for the VIP screen. It shows a blocking progress dialog with a 40 s
 * LoadingCountDownTimer, parses the reply into a list of RechargeBean and binds that list to the
 * activity's list view. On a good reply it also stores the first item's price on the activity, and
 * OrderSubmitHandler later passes that price to its analytics pay calls. Every failure path turns
 * the same dialog into a warning.
 */
package com.evvozo.expression.ui;

import android.text.TextUtils;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvozo.expression.adapter.RechargeAdapter2;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.RechargeBean;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

class RechargeListHandler extends AsyncHttpResponseHandler {

    /**
     * Created in onStart. It is shared with LoadingCountDownTimer, which recolors it or turns it
     * into the timeout warning.
     */
    SweetAlertDialog dialog;
    final VipActivity activity;

    RechargeListHandler(VipActivity outer) {
        activity = outer;
    }

    @Override
    public void onStart() {
        super.onStart();
        dialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitleText("正在获取数据");
        dialog.show();
        dialog.setCancelable(false);
        // Writes the same activity.timer field as the order handler, so cancelling in onFinish
        // stops whichever timer was started last.
        activity.timer = new LoadingCountDownTimer(this, 40000, 1000);
        activity.timer.start();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.timer.cancel();
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        dialog.setContentText(TextUtils.isEmpty(throwable.getMessage()) ? "服务器繁忙" : throwable.getMessage())
                .setTitleText("温馨提示").setConfirmText("确定").changeAlertType(SweetAlertDialog.WARNING_TYPE);
        Log.d("VipActivity", TextUtils.isEmpty(throwable.getMessage()) ? "服务器繁忙" : throwable.getMessage());
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        String rs = new String(bytes);
        Log.d("VipActivity", rs);
        if (!TextUtils.isEmpty(rs)) {
            BaseModel<List<RechargeBean>> list = BaseModel.String2Bean(rs,
                    new RechargeListTypeToken(this).getType());
            // A null parse shows the busy text. A parsed reply whose code is not "1000" shows the
            // server's msg.
            if (list == null || !"1000".equals(list.getCode())) {
                dialog.setContentText(list == null ? "服务器繁忙" : list.getMsg()).setTitleText("温馨提示").setConfirmText("确定")
                        .changeAlertType(SweetAlertDialog.WARNING_TYPE);
            } else {
                // Reads element 0, so the result list must hold at least one entry. For example, a
                // first price of "30" gives activity.price = 30.0.
                activity.price = Double.parseDouble(list.getResult().get(0).getPrice());
                activity.adapter = new RechargeAdapter2(activity, list.getResult());
                activity.listView.setAdapter(activity.adapter);

                // Closes the dialog only after the adapter is bound, so the list is in place when
                // it disappears.
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        } else {
            dialog.setContentText("服务器繁忙").setTitleText("温馨提示").setConfirmText("确定").changeAlertType(SweetAlertDialog.WARNING_TYPE);
        }
    }
}
