/*
 * Turns a still-visible progress dialog of a PotChangeHandler into a dismissible warning once the
 * countdown ends. The handler starts this timer when a request begins and cancels it when the
 * request finishes, so it fires only on slow requests.
 */
package com.evvozo.expression.ui;

import android.os.CountDownTimer;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ChangeTimeoutTimer extends CountDownTimer {
    final PotChangeHandler owner;

    ChangeTimeoutTimer(PotChangeHandler owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        //等待时间过长，提示请求超时
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.setContentText("网络不给力，请求超时~").setTitleText("温馨提示").setConfirmText("确定").changeAlertType(SweetAlertDialog.WARNING_TYPE);
            owner.progressDialog.setCancelable(true);
        }
    }
}
