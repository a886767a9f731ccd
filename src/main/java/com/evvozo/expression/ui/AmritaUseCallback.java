/*
 * Ties the amrita request's start, finish and result to MainActivity's dialog widgets.
 */
package com.evvozo.expression.ui;

import android.view.View;

import com.evvozo.expression.model.InitPlantBean;
import com.evvozo.expression.model.MyAmritaBean;

/** The revived plant; without an amrita in stock its price was paid in gold coins. */
class AmritaUseCallback extends RequestDialogOwner<InitPlantBean> {
	private final MyAmritaBean bean;

	AmritaUseCallback(MainActivity activity, MyAmritaBean bean) {
		super(activity, null);
		this.bean = bean;
	}

	@Override
	public void onStart() {
		activity.amritaProgress.setVisibility(View.VISIBLE);
		activity.amritaUseButton.setEnabled(false);
	}

	@Override
	public void onFinish() {
		activity.amritaProgress.setVisibility(View.GONE);
		activity.amritaUseButton.setEnabled(true);
	}

	@Override
	void onResult(InitPlantBean plant) {
		activity.amritaDialog.dismiss();
		updatePlant(plant);
		// The text depends on the quantity held before use: 0 means the price was charged and is
		// printed through priceFormat.
		activity.showToast(bean.getQuantity() == 0 ? "花费" + activity.priceFormat.format(bean.getPrice()) + "金币，植物复活了" : "使用仙露，植物复活了");
	}
}
