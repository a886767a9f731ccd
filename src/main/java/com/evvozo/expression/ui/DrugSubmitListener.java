/*
 * Closes the potion dialog, then places the potion order through createDrugOrder.
 */
package com.evvozo.expression.ui;

import android.view.View;

class DrugSubmitListener implements View.OnClickListener {
	final FlowerShopActivity activity;

	DrugSubmitListener(FlowerShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.drugDialog.dismiss();
		activity.createDrugOrder();
	}
}
