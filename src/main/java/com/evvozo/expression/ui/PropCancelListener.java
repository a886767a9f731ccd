package com.evvozo.expression.ui;

import android.view.View;

import com.evvozo.expression.McApplication;

/**
 * Plays sound 2 and closes the prop detail dialog; no request is sent and the quantity field is
 * left unchanged.
 */
class PropCancelListener implements View.OnClickListener {
	final CkMyPropFragment fragment;
	PropCancelListener(CkMyPropFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		McApplication.getInstance().playSound(2, 0);
		fragment.detailDialog.cancel();
	}

}
