/*
 * Applies fertilizer and reports the growth gained. While the request runs, the dialog's progress
 * view is shown and its price button is disabled; these overrides do not call super.
 */
package com.evvozo.expression.ui;

import android.view.View;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.InitPlantBean;

/** The fertilized plant: the growth it gained is added, which may level it up. */
class FertilizerUseCallback extends RequestDialogOwner<InitPlantBean> {

	FertilizerUseCallback(MainActivity activity) {
		super(activity, null);
	}

	@Override
	public void onStart() {
		activity.fertilizerProgress.setVisibility(View.VISIBLE);
		activity.fertilizerPriceText.setEnabled(false);
	}

	@Override
	public void onFinish() {
		activity.fertilizerProgress.setVisibility(View.GONE);
		activity.fertilizerPriceText.setEnabled(true);
	}

	@Override
	void onResult(InitPlantBean plant) {
		activity.fertilizerDialog.dismiss();
		// Each growth is truncated before subtracting, and initPlant must still hold the old plant
		// here. E.g. 120.7 before and 135.2 after give 135-120=15.
		int growth = (int) plant.getGrowth() - (int) McApplication.getInstance().initPlant.getGrowth();
		// The owner totals are applied only when the answer carries an owner.
		if (plant.getOwner() != null) {
			activity.updateStats(plant.getOwner().getSeed(), plant.getOwner().getGoldCoin());
		}
		activity.addGrowth(growth);
		activity.showToast("成长值：+" + growth);
	}
}
