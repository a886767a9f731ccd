/*
 * doInBackground does no work, so both steps run on the main thread in onPostExecute, with
 * resources unpacked before the guide is shown.
 */
package com.evvozo.expression.ui;

import android.os.AsyncTask;

/**
 * 种植页面的初始化：解压默认植物素材、显示植物，再显示新手引导。
 */
class PlantInitTask extends AsyncTask<Void, Void, Void> {
	final PlantActivity activity;

	PlantInitTask(PlantActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.unpackResources();
		activity.showGuide();
	}
}
