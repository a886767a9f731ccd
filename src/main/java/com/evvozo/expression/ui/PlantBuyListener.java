/*
 * Closes the detail dialog and creates an order for the selected adapter item with the flag "N".
 */
package com.evvozo.expression.ui;

import android.view.View;

class PlantBuyListener implements View.OnClickListener {
	final FlowerShopActivity activity;

	PlantBuyListener(FlowerShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.detailDialog.dismiss();
		activity.createOrder(activity.goodsAdapter.getItem(activity.selectedPosition), "N");
	}
}
