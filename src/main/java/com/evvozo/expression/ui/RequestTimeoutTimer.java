/*
 * Counts down a request timeout for a RequestDialogOwner. When time runs out, it turns the owner's
 * still-open SweetAlertDialog into a warning with a timeout message.
 */
package com.evvozo.expression.ui;

import android.os.CountDownTimer;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * 请求超时定时器
 *
 */

class RequestTimeoutTimer extends CountDownTimer {

    final RequestDialogOwner owner;

    RequestTimeoutTimer(RequestDialogOwner owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    /**
     * Ticks are ignored; only the end of the countdown matters.
     */
    @Override
    public void onTick(long rest) {
    }

    @Override
    public void onFinish() {
        // 超时
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.setContentText("网络不给力，请求超时~")
                .setTitleText("温馨提示")
                .setConfirmText("确定")
                .changeAlertType(SweetAlertDialog.WARNING_TYPE);
        }
    }
}
