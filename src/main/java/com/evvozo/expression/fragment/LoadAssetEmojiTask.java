/*
 * Serves WxAssetEmojiFragment. It opens the assets through MyApplication, so the background step
 * does not need the fragment's activity; only onPostExecute does.
 */
package com.evvozo.expression.fragment;

import android.os.AsyncTask;

import com.evvozo.expression.MyApplication;
import com.evvozo.expression.adapter.AssetEmojiHGridAdapter;
import com.evvozo.expression.model.EmotionModel;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Reads a built-in pack's index ("<tabId>/index" in the assets, as AssetEmojiLoadTask) and pages it into the picker. */
class LoadAssetEmojiTask extends AsyncTask<Void, Void, List<EmotionModel>> {
	private final WxAssetEmojiFragment fragment;

	LoadAssetEmojiTask(WxAssetEmojiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected List<EmotionModel> doInBackground(Void... params) {
		try {
			// The pack id comes from the fragment's tabModel, which must be set before execute.
			InputStreamReader reader = new InputStreamReader(MyApplication.getApp().getAssets().open(fragment.tabModel.getId() + "/index"), "UTF-8");
			List<EmotionModel> list = new ArrayList<EmotionModel>(Arrays.asList(new Gson().fromJson(reader, EmotionModel[].class)));
			reader.close();
			return list;
		} catch (Exception e) {
			// A missing or malformed index gives an empty list and so an empty picker.
			return new ArrayList<EmotionModel>();
		}
	}

	@Override
	protected void onPostExecute(List<EmotionModel> list) {
		if (fragment.getActivity() == null) {
			return;
		}
		// Pages are sized from the full screen width in pixels, not from the ViewFlow's measured
		// width.
		fragment.adapter = new AssetEmojiHGridAdapter(list, fragment.getResources().getDisplayMetrics().widthPixels, fragment);
		fragment.viewFlow.setAdapter(fragment.adapter);
		fragment.viewFlow.setFlowIndicator(fragment.flowIndicator);
	}
}
