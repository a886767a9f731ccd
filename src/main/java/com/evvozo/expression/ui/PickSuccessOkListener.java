/*
 * Pressing the pick-success dialog's button only plays sound 1; closing the dialog is left to the
 * dialog itself.
 */
package com.evvozo.expression.ui;

import android.content.DialogInterface;

import com.evvozo.expression.McApplication;

class PickSuccessOkListener implements DialogInterface.OnClickListener {
    final GardenActivity activity;

    PickSuccessOkListener(GardenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        McApplication.getInstance().playSound(1, 0);
    }
}
