/*
 * Handles the confirm button of the pot detail dialog. It closes the dialog, reads the chosen
 * count from the quantity field and asks the fragment to sell that many of the selected pot.
 */
package com.evvozo.expression.ui;

import android.view.View;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.PotBean;

class PotBuyListener implements View.OnClickListener {
	final CkMyPotFragment fragment;
	PotBuyListener(CkMyPotFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		McApplication.getInstance().playSound(1, 0);
		fragment.detailDialog.cancel();
		PotBean potBean = fragment.potAdapter.getItem(fragment.selectedIndex);
		// parseInt throws NumberFormatException if the field holds no plain integer.
		int quantity = Integer.parseInt(fragment.quantityView.getText()+"");
		fragment.sellPot(potBean.getTubId(), quantity);
	}

}
