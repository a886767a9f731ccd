/*
 * Dismisses FlowerShopActivity's description dialog when its confirm control is tapped, the same
 * action the close listener takes.
 */
package com.evvozo.expression.ui;

import android.view.View;

import com.evvozo.expression.model.ShopGoodBean;

class DescriptionConfirmListener implements View.OnClickListener {
	final FlowerShopActivity activity;

	DescriptionConfirmListener(FlowerShopActivity activity, ShopGoodBean bean) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.descriptionDialog.dismiss();
	}
}
