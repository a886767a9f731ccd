/*
 * Dialog button listener for the VIP screen that only plays a click sound. Closing the dialog is
 * left to the dialog's own button handling.
 */
package com.evvozo.expression.ui;

import android.content.DialogInterface;

import com.evvozo.expression.McApplication;

class VipCancelClickListener implements DialogInterface.OnClickListener {

    final VipActivity activity;

    VipCancelClickListener(VipActivity outer) {
        activity = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        McApplication.getInstance().playSound(1, 0);
    }
}
