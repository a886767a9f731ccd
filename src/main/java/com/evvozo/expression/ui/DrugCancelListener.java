/*
 * Closes FlowerShopActivity's potion dialog without placing an order.
 */
package com.evvozo.expression.ui;

import android.view.View;

class DrugCancelListener implements View.OnClickListener {
	final FlowerShopActivity activity;

	DrugCancelListener(FlowerShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.drugDialog.dismiss();
	}
}
