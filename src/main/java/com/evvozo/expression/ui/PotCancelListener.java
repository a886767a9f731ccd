package com.evvozo.expression.ui;

import android.view.View;

import com.evvozo.expression.McApplication;

/**
 * Plays sound 2 and closes the pot detail dialog, without sending a request or changing the
 * quantity field.
 */
class PotCancelListener implements View.OnClickListener {
	final CkMyPotFragment fragment;
	PotCancelListener(CkMyPotFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		McApplication.getInstance().playSound(2, 0);
		fragment.detailDialog.cancel();
	}

}
