/*
 * Runnable that shows the activity's VIP success dialog when run, so the call can be posted to a
 * handler or view.
 */
package com.evvozo.expression.ui;

class VipRefreshRunnable implements Runnable {

    final VipActivity activity;

    VipRefreshRunnable(VipActivity outer) {
        activity = outer;
    }

    @Override
    public void run() {
        activity.showVipSuccessDialog();
    }
}
