/*
 * The plant image must hold an AnimationDrawable when this runs, since run casts it without a
 * check.
 */
package com.evvozo.expression.ui;

import android.graphics.drawable.AnimationDrawable;

/**
 * 植物图片布局完成后再启动一次帧动画。
 */
class AnimStartRunnable implements Runnable {
	final PlantActivity activity;

	AnimStartRunnable(PlantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		((AnimationDrawable) activity.plantImage.getDrawable()).start();
	}
}
