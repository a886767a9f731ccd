/*
 * Lowers FlowerShopActivity.seedQuantity by one, never below zero, and calls
 * DrugPlusListener.showAmounts even when nothing changed.
 */
package com.evvozo.expression.ui;

import android.view.View;

class SeedMinusListener implements View.OnClickListener {
	final FlowerShopActivity activity;

	SeedMinusListener(FlowerShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.seedQuantity > 0) {
			activity.seedQuantity--;
		}
		DrugPlusListener.showAmounts(activity);
	}
}
