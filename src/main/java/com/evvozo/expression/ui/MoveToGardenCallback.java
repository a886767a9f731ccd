/*
 * Handles a successful move-to-garden reply: it toasts, forgets the current plant and restarts at
 * PlantActivity in a cleared task.
 */
package com.evvozo.expression.ui;

import android.content.Intent;

import com.evvozo.expression.McApplication;

/** The plant now grows in the garden: the user plants a new one. */
class MoveToGardenCallback extends RequestDialogOwner<Object> {

	MoveToGardenCallback(MainActivity activity) {
		super(activity, "正在移到花园");
	}

	@Override
	void onResult(Object result) {
		activity.showToast("植物已移到花园");
		// Cleared so later readers of initPlant do not treat the moved plant as the current one.
		McApplication.getInstance().initPlant = null;
		Intent intent = new Intent(activity, PlantActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		activity.finish();
	}
}
