/*
 * Closes the detail dialog and opens VipActivity on top of the shop, which stays in the back
 * stack.
 */
package com.evvozo.expression.ui;

import android.view.View;

class PlantUnlockListener implements View.OnClickListener {
	final FlowerShopActivity activity;

	PlantUnlockListener(FlowerShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.detailDialog.dismiss();
		activity.startActivity(new android.content.Intent(activity, VipActivity.class));
	}
}
