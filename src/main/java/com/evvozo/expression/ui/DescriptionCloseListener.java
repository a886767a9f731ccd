/*
 * Closes FlowerShopActivity's description dialog when its close control is tapped.
 */
package com.evvozo.expression.ui;

import android.view.View;

class DescriptionCloseListener implements View.OnClickListener {
	final FlowerShopActivity activity;

	DescriptionCloseListener(FlowerShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.descriptionDialog.dismiss();
	}
}
