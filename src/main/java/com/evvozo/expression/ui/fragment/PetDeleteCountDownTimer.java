/*
 * Timeout for the pet-delete request. Ticks do nothing; when the timer finishes, the handler's
 * dialog, if still showing, becomes a warning with fixed text.
 */
package com.evvozo.expression.ui.fragment;

import android.os.CountDownTimer;

import cn.pedant.SweetAlert.SweetAlertDialog;

class PetDeleteCountDownTimer extends CountDownTimer {
    final PetDeleteRequestHandler handler;

    public void onTick(long l) {
    }

    public void onFinish() {
        // The null and isShowing checks skip the warning once onSuccess has dismissed the dialog
        // and set it to null.
        if (handler.dialog != null && handler.dialog.isShowing())
            handler.dialog.setContentText("\u7f51\u7edc\u4e0d\u7ed9\u529B\uFF0C\u8BF7\u6C42\u8D85\u65F6~").setTitleText("").setConfirmText("").changeAlertType(SweetAlertDialog.WARNING_TYPE);
    }

    PetDeleteCountDownTimer(PetDeleteRequestHandler petdeleterequesthandler, long l, long l1) {
        super(l, l1);
        handler = petdeleterequesthandler;
    }
}
