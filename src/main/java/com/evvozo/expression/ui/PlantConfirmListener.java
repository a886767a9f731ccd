/*
 * Closes the alert with cancel(), which also fires any cancel listener it has, then destroys the
 * pet at the fragment's selectedPosition.
 */
package com.evvozo.expression.ui;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Confirms planting the selected plant: the current one is removed first. */
class PlantConfirmListener implements SweetAlertDialog.OnSweetClickListener {
	final CkMyPetFragment fragment;

	PlantConfirmListener(CkMyPetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(SweetAlertDialog dialog) {
		dialog.cancel();
		fragment.destroyPet(fragment.adapter.getItem(fragment.selectedPosition));
	}
}
