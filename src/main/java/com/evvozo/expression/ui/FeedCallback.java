/*
 * After watering, updates the plant through updatePlant and plays the feed animation when the
 * returned state is not 0. The ring resets to 0 when the request ends, whatever the outcome.
 */
package com.evvozo.expression.ui;

import com.evvozo.expression.model.InitPlantBean;

/** The watered plant: the ring empties and the feed animation plays. */
class FeedCallback extends RequestDialogOwner<InitPlantBean> {

	FeedCallback(MainActivity activity) {
		super(activity, null);
	}

	@Override
	public void onFinish() {
		activity.ringProgress.setPercent(0);
	}

	@Override
	void onResult(InitPlantBean plant) {
		updatePlant(plant);
		if (plant.getState() != 0) {
			activity.playFeedAnimation(false, null);
		}
	}
}
