/*
 * Plays sound 1 and clears PlantActivity's guideManager reference; nothing else about the guide is
 * changed here.
 */
package com.evvozo.expression.ui;

import android.view.View;

import com.evvozo.expression.McApplication;

/**
 * 种植页面引导的“开始教程”按钮。
 */
class GuideStartListener implements View.OnClickListener {
	final PlantActivity activity;

	GuideStartListener(PlantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		McApplication.getInstance().playSound(1, 0);
		activity.guideManager = null;
	}
}
