/*
 * Times the pet list request for its owning handler, using the total length and tick interval it
 * is given (40000 and 1000 ms in that handler). It changes the progress bar colour on the first
 * seven ticks. When time runs out, it turns a dialog that is still showing into a timeout warning.
 * It shares tickIndex and dialog with the handler through owner.
 */
package com.evvozo.expression.ui;

import android.os.CountDownTimer;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvozo.expression.R;

class PetLoadingCountDownTimer extends CountDownTimer {
    final PetListResponseHandler owner;

    PetLoadingCountDownTimer(PetListResponseHandler petlistresponsehandler, long l, long l1) {
        super(l, l1);
        owner = petlistresponsehandler;
    }

    @Override
    public void onFinish() {
        // Resetting to -1 means the colour sequence starts again from the first colour if this
        // timer is started again.
        owner.tickIndex = -1;
        // The isShowing check leaves alone a dialog that a successful load has already cancelled.
        if (owner.dialog != null && owner.dialog.isShowing())
            owner.dialog.setContentText("\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u6c42\u8d85\u65f6~").setTitleText("\u6e29\u99a8\u63d0\u793a").setConfirmText("\u786e\u5b9a").changeAlertType(SweetAlertDialog.WARNING_TYPE);
    }

    // Changes the progress colour on each of the first ticks.
    @Override
    public void onTick(long l) {
        // The first tick raises the index to 0, and cases 0 to 6 each set one colour; for example,
        // the third tick gives index 2. From the eighth tick on, the default case leaves the bar
        // as it is.
        owner.tickIndex++;
        switch (owner.tickIndex) {
            case 0:
                owner.dialog.getProgressHelper().setBarColor(owner.activity.getResources().getColor(R.color.redPacketI));
                return;
            case 1:
                owner.dialog.getProgressHelper().setBarColor(owner.activity.getResources().getColor(R.color.redPacketGear71Bg));
                return;
            case 2:
                owner.dialog.getProgressHelper().setBarColor(owner.activity.getResources().getColor(R.color.redPacketGear3Bg));
                return;
            case 3:
                owner.dialog.getProgressHelper().setBarColor(owner.activity.getResources().getColor(R.color.redPacketGear70Bg));
                return;
            case 4:
                owner.dialog.getProgressHelper().setBarColor(owner.activity.getResources().getColor(R.color.redPacketIII));
                return;
            case 5:
                owner.dialog.getProgressHelper().setBarColor(owner.activity.getResources().getColor(R.color.redPacketII));
                return;
            case 6:
                owner.dialog.getProgressHelper().setBarColor(owner.activity.getResources().getColor(R.color.redPacketGear3Bg));
                return;
            default:
                return;
        }
    }
}
