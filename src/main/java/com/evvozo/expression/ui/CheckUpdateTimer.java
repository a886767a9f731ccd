/*
 * Countdown tied to a CheckUpdateHandler's dialog; only the end of the countdown matters, ticks do
 * nothing.
 */
package com.evvozo.expression.ui;

import android.os.CountDownTimer;

import cn.pedant.SweetAlert.SweetAlertDialog;

class CheckUpdateTimer extends CountDownTimer {
    final CheckUpdateHandler handler;

    CheckUpdateTimer(CheckUpdateHandler handler, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.handler = handler;
    }

    @Override
    public void onFinish() {
        // If the dialog was closed before time ran out, nothing happens; otherwise it turns into a
        // cancelable warning that the request timed out.
        if (handler.dialog != null && handler.dialog.isShowing()) {
            handler.dialog.setContentText("网络不给力，请求超时~").setTitleText("温馨提示").setConfirmText("确定").changeAlertType(SweetAlertDialog.WARNING_TYPE);
            handler.dialog.setCancelable(true);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
