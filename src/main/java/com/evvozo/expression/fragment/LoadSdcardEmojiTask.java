/*
 * Serves WxSDcardFragment. Besides the list it returns, it also sets a static path that later file
 * opens for the pack's entries rely on.
 */
package com.evvozo.expression.fragment;

import android.os.AsyncTask;

import com.evvozo.expression.MyApplication;
import com.evvozo.expression.adapter.SDcardEmojiHGridAdapter;
import com.evvozo.expression.model.EmotionModel;
import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads a downloaded pack's index from mAppPath/local/.<tabId>/ (as SDcardFragmentLoadTask; the folder becomes
 * WxSDcardFragment.Path_Prefix) and pages it into the picker.
 */
class LoadSdcardEmojiTask extends AsyncTask<Void, Void, List<EmotionModel>> {
	private final WxSDcardFragment fragment;

	LoadSdcardEmojiTask(WxSDcardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected List<EmotionModel> doInBackground(Void... params) {
		// Worked example: mAppPath "/x/" and id "abc" give the prefix "/x/local/.abc/", and the
		// index is read from "/x/local/.abc/index".
		String prefix = MyApplication.mAppPath + "local/." + fragment.tabModel.getId() + "/";
		// Path_Prefix is static and is set before the read, even if the read then fails. Whichever
		// pack loaded last decides the folder.
		WxSDcardFragment.Path_Prefix = prefix;
		try {
			InputStreamReader reader = new InputStreamReader(new FileInputStream(prefix + "index"), "UTF-8");
			List<EmotionModel> list = new ArrayList<EmotionModel>(Arrays.asList(new Gson().fromJson(reader, EmotionModel[].class)));
			reader.close();
			return list;
		} catch (Exception e) {
			// An unreadable or malformed index gives an empty list, and the picker shows nothing.
			return new ArrayList<EmotionModel>();
		}
	}

	@Override
	protected void onPostExecute(List<EmotionModel> list) {
		if (fragment.getActivity() == null) {
			return;
		}
		// Pages are sized from the screen width in pixels.
		fragment.adapter = new SDcardEmojiHGridAdapter(list, fragment.getResources().getDisplayMetrics().widthPixels, fragment);
		fragment.viewFlow.setAdapter(fragment.adapter);
		fragment.viewFlow.setFlowIndicator(fragment.flowIndicator);
	}
}
