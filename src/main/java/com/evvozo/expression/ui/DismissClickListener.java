/*
 * Close handler for the garden activity's dialog: it plays sound 2 and then cancels the dialog
 * held in the activity's dialog field, which must not be null.
 */
package com.evvozo.expression.ui;

import android.view.View;

import com.evvozo.expression.McApplication;

/**
 * 界面关闭
 *
 */
class DismissClickListener implements View.OnClickListener {
    final GardenActivity activity;

    DismissClickListener(GardenActivity gardenActivity) {
        this.activity = gardenActivity;
    }

    @Override
    public void onClick(View v) {
        McApplication.getInstance().playSound(2, 0);
        activity.dialog.cancel();
    }
}
