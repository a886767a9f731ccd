/*
 * Tapping a shop grid cell plays sound 2 and opens the detail dialog for the adapter item at that
 * position.
 */
package com.evvozo.expression.ui;

import android.view.View;
import android.widget.AdapterView;

import com.evvozo.expression.McApplication;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
	final FlowerShopActivity activity;

	GoodsItemClickListener(FlowerShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		McApplication.getInstance().playSound(2, 0);
		// Kept on the activity because the dialog's buy and action listeners read this position
		// back.
		activity.selectedPosition = position;
		activity.showGoodDetailDialog(activity.goodsAdapter.getItem(position));
	}
}
