/*
 * Confirm-button handler for an update prompt: it cancels the dialog first, then asks the activity
 * reached through the check-update handler to open its market rating page.
 */
package com.evvozo.expression.ui;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ConfirmClickListener implements SweetAlertDialog.OnSweetClickListener {
    final CheckUpdateHandler host;

    ConfirmClickListener(CheckUpdateHandler checkUpdateHandler) {
        this.host = checkUpdateHandler;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
        host.activity.openMarketRating();
    }
}
