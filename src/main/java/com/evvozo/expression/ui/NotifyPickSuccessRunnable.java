/*
 * Wraps GardenActivity.showPickSuccess as a Runnable so the call can be posted to run later.
 */
package com.evvozo.expression.ui;

class NotifyPickSuccessRunnable implements Runnable {
    final GardenActivity activity;

    NotifyPickSuccessRunnable(GardenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showPickSuccess();
    }
}
