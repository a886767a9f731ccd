/*
 * Closes the synthesis dialog, then orders the goods item at selectedPosition, passing "Y" as
 * createOrder's second argument.
 */
package com.evvozo.expression.ui;

import android.view.View;

class SynthesisSubmitListener implements View.OnClickListener {
	final FlowerShopActivity activity;

	SynthesisSubmitListener(FlowerShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.synthesisDialog.dismiss();
		activity.createOrder(activity.goodsAdapter.getItem(activity.selectedPosition), "Y");
	}
}
