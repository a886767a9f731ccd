/*
 * Acts as the timeout for the pot list request. After the total time given to the constructor (40
 * seconds in PotListResponseHandler), it turns the handler's dialog into a timeout warning if that
 * dialog is still showing. Ticks are ignored.
 */
package com.evvozo.expression.ui;

import android.os.CountDownTimer;

import cn.pedant.SweetAlert.SweetAlertDialog;

class PotLoadingCountDownTimer extends CountDownTimer
{

    PotLoadingCountDownTimer(PotListResponseHandler potlistresponsehandler, long l, long l1)
    {
        super(l, l1);
        owner = potlistresponsehandler;
    }

    @Override
    public void onFinish()
    {
        // A dialog that a successful load has already cancelled is left closed.
        if(owner.dialog != null && owner.dialog.isShowing())
        {
            owner.dialog.setContentText("\u7F51\u7EDC\u4E0D\u7ED9\u529B\uFF0C\u8BF7\u6C42\u8D85\u65F6~").setTitleText("\u6E29\u99A8\u63D0\u793A").setConfirmText("\u786E\u5B9A").changeAlertType(SweetAlertDialog.WARNING_TYPE);
        }
    }

    @Override
    public void onTick(long l)
    {
    }

    final PotListResponseHandler owner;
}
