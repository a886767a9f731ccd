/*
 * On each tap, passes the fertilizer captured when this listener was built to
 * MainActivity.useFertilizer.
 */
package com.evvozo.expression.ui;

import android.view.View;

import com.evvozo.expression.model.MyFertilizerBean;

class FertilizerPriceListener implements View.OnClickListener {
	final MainActivity activity;
	private final MyFertilizerBean bean;

	FertilizerPriceListener(MainActivity activity, MyFertilizerBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		activity.useFertilizer(bean);
	}
}
