/*
 * Shows the plant returned after a prop is used, in the power dialog's bar.
 */
package com.evvozo.expression.ui;

import android.view.View;

import com.evvozo.expression.model.InitPlantBean;
import com.evvozo.expression.model.MyPowerBean;

/** The plant with its stamina restored, shown in the dialog's bar. */
class PowerUseCallback extends RequestDialogOwner<InitPlantBean> {
	private final MyPowerBean bean;

	PowerUseCallback(MainActivity activity, MyPowerBean bean) {
		// No loading message, and onStart and onFinish skip super, so the dialog's own spinner and
		// use button take the place of the base class's handling.
		super(activity, null);
		this.bean = bean;
	}

	@Override
	public void onStart() {
		activity.powerProgress.setVisibility(View.VISIBLE);
		activity.powerUseButton.setEnabled(false);
	}

	@Override
	public void onFinish() {
		activity.powerProgress.setVisibility(View.GONE);
		activity.powerUseButton.setEnabled(true);
	}

	@Override
	void onResult(InitPlantBean plant) {
		updatePlant(plant);
		// The int cast truncates; a value of 37.9 would show as 37.
		activity.powerBar.setProgress((int) plant.getSurplusBlood());
		activity.showToast("使用" + bean.getName() + "成功");
	}
}
