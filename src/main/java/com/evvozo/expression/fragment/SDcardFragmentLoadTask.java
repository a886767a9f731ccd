/*
 * Reads the pack index from external storage off the UI thread, then installs a new
 * SDcardEmojiAdapter on SDcardFragment's grid. tabId, imageLoader, displayOptions and gridView
 * must be set before execute.
 */
package com.evvozo.expression.fragment;

import android.os.AsyncTask;

import com.evvozo.expression.MyApplication;
import com.evvozo.expression.adapter.SDcardEmojiAdapter;
import com.evvozo.expression.model.EmotionModel;
import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads a downloaded pack's emoji from its folder mAppPath/local/.<tabId>/ (the index file "index" as in the built-in
 * packs, paths relative to the folder, which becomes SDcardFragment.Path_Prefix) and shows them in the pane's grid.
 */
public class SDcardFragmentLoadTask extends AsyncTask<Void, Void, List<EmotionModel>> {
	private final SDcardFragment fragment;

	public SDcardFragmentLoadTask(SDcardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected List<EmotionModel> doInBackground(Void... params) {
		// Example: mAppPath "/x/" and tabId "abc" give "/x/local/.abc/", and the index is read
		// from "/x/local/.abc/index".
		String prefix = MyApplication.mAppPath + "local/." + fragment.tabId + "/";
		// The static prefix is set before reading, even if the read fails. The last pack loaded
		// decides the folder that item taps open.
		SDcardFragment.Path_Prefix = prefix;
		try {
			InputStreamReader reader = new InputStreamReader(new FileInputStream(prefix + "index"), "UTF-8");
			List<EmotionModel> list = new ArrayList<EmotionModel>(Arrays.asList(new Gson().fromJson(reader, EmotionModel[].class)));
			reader.close();
			return list;
		} catch (Exception e) {
			// A missing or malformed index gives an empty grid.
			return new ArrayList<EmotionModel>();
		}
	}

	@Override
	protected void onPostExecute(List<EmotionModel> list) {
		if (fragment.getActivity() == null) {
			return;
		}
		// The selection resets to the first item because the grid has just been replaced.
		fragment.selectedPosition = 0;
		fragment.myAdapter = new SDcardEmojiAdapter(fragment.getActivity(), list, fragment.imageLoader, fragment.displayOptions);
		fragment.gridView.setAdapter(fragment.myAdapter);
	}
}
