/*
 * Opens the description dialog for the goods item at selectedPosition, read at the moment of the
 * click.
 */
package com.evvozo.expression.ui;

import android.view.View;

class SynthesisPreviewListener implements View.OnClickListener {
	final FlowerShopActivity activity;

	SynthesisPreviewListener(FlowerShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		FlowerShopActivity.openDescriptionDialog(activity, activity.goodsAdapter.getItem(activity.selectedPosition));
	}
}
