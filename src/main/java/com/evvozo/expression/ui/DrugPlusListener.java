/*
 * Raises the potion count in FlowerShopActivity's dialog and redraws its figures; showAmounts is
 * shared with the minus button.
 */
package com.evvozo.expression.ui;

import android.text.Html;
import android.view.View;

class DrugPlusListener implements View.OnClickListener {
	final FlowerShopActivity activity;

	DrugPlusListener(FlowerShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// A further unit is allowed while the minutes saved exceed drugDuration/60 by at most 60.
		// E.g. drugDuration 7200 gives 120, and with seedUnitMinutes 30, going to 6 units gives
		// 120-180=-60, which is allowed, but going to 7 gives -90, which is refused.
		if (activity.drugDuration / 60 - activity.seedUnitMinutes * (activity.drugQuantity + 1) >= -60) {
			activity.drugQuantity++;
		}
		showAmounts(activity);
	}

	/** Quantities, luck, hours saved and cost of the potion dialog, as showDrugDialog first shows them. */
	static void showAmounts(FlowerShopActivity a) {
		a.seedQuantityText.setText(String.valueOf(a.seedQuantity));
		a.drugQuantityText.setText(String.valueOf(a.drugQuantity));
		a.luckValueText.setText(Html.fromHtml("幸运值：<font color='#ff9906'>" + (a.baseLuck + a.luckPerUnit * a.seedQuantity) + "%</font>"));
		// Uses integer division, so 3 units of 50 minutes show 2 hours.
		a.reducedHoursText.setText(Html.fromHtml("减少<font color='#ff9906'>" + a.seedUnitMinutes * a.drugQuantity / 60 + "</font>小时"));
		a.totalCostText.setText(Html.fromHtml("共需花费：<font color='#ff9906'>"
				+ (a.seedQuantity * a.drugUnitPrice + a.drugQuantity * a.seedUnitPrice) + "</font>个金币"));
	}
}
