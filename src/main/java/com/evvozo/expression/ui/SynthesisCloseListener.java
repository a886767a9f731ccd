/*
 * Dismisses FlowerShopActivity's synthesis dialog and does nothing else.
 */
package com.evvozo.expression.ui;

import android.view.View;

class SynthesisCloseListener implements View.OnClickListener {
	final FlowerShopActivity activity;

	SynthesisCloseListener(FlowerShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.synthesisDialog.dismiss();
	}
}
