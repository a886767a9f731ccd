/*
 * Raises seedQuantity only while the luck it adds stays within luckLimit.
 */
package com.evvozo.expression.ui;

import android.view.View;

class SeedPlusListener implements View.OnClickListener {
	final FlowerShopActivity activity;

	SeedPlusListener(FlowerShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Example: with luckPerUnit 5, baseLuck 10, luckLimit 30 and quantity 3, 5*4+10 = 30
		// allows 4, and the next press gives 35, which stops it.
		if (activity.luckPerUnit * (activity.seedQuantity + 1) + activity.baseLuck <= activity.luckLimit) {
			activity.seedQuantity++;
		}
		DrugPlusListener.showAmounts(activity);
	}
}
