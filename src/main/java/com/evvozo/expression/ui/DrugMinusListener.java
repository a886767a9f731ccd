/*
 * Lowers the potion count by one, never below zero, and redraws the dialog's amounts.
 */
package com.evvozo.expression.ui;

import android.view.View;

class DrugMinusListener implements View.OnClickListener {
	final FlowerShopActivity activity;

	DrugMinusListener(FlowerShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.drugQuantity > 0) {
			activity.drugQuantity--;
		}
		DrugPlusListener.showAmounts(activity);
	}
}
