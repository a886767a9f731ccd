/*
 * Runs after the server has removed the dead plant. It clears the cached initPlant, starts
 * PlantActivity in a fresh task so no old screen stays behind, and finishes MainActivity.
 */
package com.evvozo.expression.ui;

import android.content.Intent;

import com.evvozo.expression.McApplication;

/** The dead plant is removed: the user plants a new one. */
class DestroyCallback extends RequestDialogOwner<Object> {

	DestroyCallback(MainActivity activity) {
		super(activity, "正在铲除植物");
	}

	@Override
	void onResult(Object result) {
		McApplication.getInstance().initPlant = null;
		Intent intent = new Intent(activity, PlantActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		activity.finish();
	}
}
