/*
 * Confirming the SweetAlert prompt dismisses it, then asks MainActivity to send the move-to-garden
 * request.
 */
package com.evvozo.expression.ui;

import cn.pedant.SweetAlert.SweetAlertDialog;

class MoveToGardenConfirmListener implements SweetAlertDialog.OnSweetClickListener {
	final MainActivity activity;

	MoveToGardenConfirmListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(SweetAlertDialog dialog) {
		dialog.dismiss();
		activity.requestMoveToGarden();
	}
}
