/*
 * Changes the color of the recharge-list loading dialog's progress bar on every tick. If the
 * countdown ends before a reply arrives, it turns the dialog into a timeout warning.
 * RechargeListHandler creates it with 40000 ms and a 1000 ms interval, so it ticks about once a
 * second for 40 seconds. The tick position is kept in the activity's shared selectedIndex field,
 * which OrderCountdownTimer also steps.
 */
package com.evvozo.expression.ui;

import android.os.CountDownTimer;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvozo.expression.R;

class LoadingCountDownTimer extends CountDownTimer {

    final RechargeListHandler handler;

    LoadingCountDownTimer(RechargeListHandler outer, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.handler = outer;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The index is stepped before the switch, so the -1 left by onFinish shows color 0 on the
        // next tick. From 7 on, no case matches and the bar keeps its last color.
        handler.activity.selectedIndex += 1;
        switch (handler.activity.selectedIndex) {
            case 0:
                handler.dialog.getProgressHelper().setBarColor(handler.activity.getResources().getColor(R.color.redPacketI));
                break;
            case 1:
                handler.dialog.getProgressHelper().setBarColor(handler.activity.getResources().getColor(R.color.redPacketGear71Bg));
                break;
            case 2:
                handler.dialog.getProgressHelper().setBarColor(handler.activity.getResources().getColor(R.color.redPacketGear3Bg));
                break;
            case 3:
                handler.dialog.getProgressHelper().setBarColor(handler.activity.getResources().getColor(R.color.redPacketGear70Bg));
                break;
            case 4:
                handler.dialog.getProgressHelper().setBarColor(handler.activity.getResources().getColor(R.color.redPacketIII));
                break;
            case 5:
                handler.dialog.getProgressHelper().setBarColor(handler.activity.getResources().getColor(R.color.redPacketII));
                break;
            case 6:
                handler.dialog.getProgressHelper().setBarColor(handler.activity.getResources().getColor(R.color.redPacketGear3Bg));
                break;
        }
    }

    @Override
    public void onFinish() {
        // Resets the shared index so that the next timer to tick starts again at case 0.
        handler.activity.selectedIndex = -1;
        // A successful reply may already have cancelled the dialog. Only a dialog that is still
        // showing is switched to the warning.
        if (handler.dialog != null && handler.dialog.isShowing()) {
            handler.dialog.setContentText("网络不给力，请求超时~")
                    .setTitleText("温馨提示").setConfirmText("确定").changeAlertType(SweetAlertDialog.WARNING_TYPE);
        }
    }
}
