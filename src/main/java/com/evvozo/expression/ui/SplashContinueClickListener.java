/*
 * Confirm handler for a splash dialog. It closes the dialog and then runs
 * SplashActivity.checkNetworkAndInit.
 */
package com.evvozo.expression.ui;

import cn.pedant.SweetAlert.SweetAlertDialog;

class SplashContinueClickListener implements SweetAlertDialog.OnSweetClickListener {
	final SplashActivity activity;
	
	SplashContinueClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(SweetAlertDialog dialog) {
		dialog.cancel();
		
		activity.checkNetworkAndInit();
	}
}
