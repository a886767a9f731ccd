/*
 * Cancel handler for a splash dialog. It closes the dialog and finishes SplashActivity instead of
 * continuing startup.
 */
package com.evvozo.expression.ui;

import cn.pedant.SweetAlert.SweetAlertDialog;

class SplashExitClickListener implements SweetAlertDialog.OnSweetClickListener {
	final SplashActivity activity;
	
	SplashExitClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(SweetAlertDialog dialog) {
		dialog.cancel();
		
		activity.finish();
	}
}
