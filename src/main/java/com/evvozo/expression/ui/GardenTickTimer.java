/*
 * A countdown timer owned by GardenDataCallback. On each tick it advances the activity's
 * selectedPosition and recolors the progress bar of the callback's dialog. If time runs out while
 * that dialog is still showing, it turns the dialog into a timeout warning.
 */
package com.evvozo.expression.ui;

import android.os.CountDownTimer;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvozo.expression.R;

/**
 * 请求倒计时，轮换进度条颜色，超时后提示
 *
 */
class GardenTickTimer extends CountDownTimer {
    final GardenDataCallback owner;

    GardenTickTimer(GardenDataCallback gardenDataCallback, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = gardenDataCallback;
    }

    @Override
    public void onTick(long arg0) {
        // The counter is incremented before the switch. Starting from -1, as onFinish leaves it,
        // ticks 1 through 7 give positions 0 to 6. From the eighth tick on, no case matches and
        // the last color stays.
        owner.activity.selectedPosition++;
        switch (owner.activity.selectedPosition) {
            case 0:
                owner.dialog.getProgressHelper().setBarColor(owner.activity.getResources().getColor(R.color.paimai_day_mon));
                break;
            case 1:
                owner.dialog.getProgressHelper().setBarColor(owner.activity.getResources().getColor(R.color.paimai_day_tue));
                break;
            case 2:
                owner.dialog.getProgressHelper().setBarColor(owner.activity.getResources().getColor(R.color.paimai_day_wed));
                break;
            case 3:
                owner.dialog.getProgressHelper().setBarColor(owner.activity.getResources().getColor(R.color.paimai_day_thu));
                break;
            case 4:
                owner.dialog.getProgressHelper().setBarColor(owner.activity.getResources().getColor(R.color.paimai_day_fri));
                break;
            case 5:
                owner.dialog.getProgressHelper().setBarColor(owner.activity.getResources().getColor(R.color.paimai_day_sat));
                break;
            case 6:
                owner.dialog.getProgressHelper().setBarColor(owner.activity.getResources().getColor(R.color.paimai_day_wed));
                break;

        }
    }

    @Override
    public void onFinish() {

        // Reset to -1 so the next timer's first tick lands on position 0 again.
        owner.activity.selectedPosition = -1;
        // The warning replaces the spinner only while the dialog is still visible. A dialog
        // already closed by the response is left alone.
        if (owner.dialog != null && owner.dialog.isShowing()){

            owner.dialog.setContentText("网络不给力，请求超时~").setTitleText("").setConfirmText("").changeAlertType(SweetAlertDialog.WARNING_TYPE);

        }
    }
}
