/*
 * Reads the index off the UI thread, then replaces the fragment's grid adapter on the UI thread.
 * tabId, imageLoader, displayOptions and gridView must be set on the fragment before execute is
 * called.
 */
package com.evvozo.expression.fragment;

import android.os.AsyncTask;

import com.evvozo.expression.adapter.AssetEmojiAdapter;
import com.evvozo.expression.model.EmotionModel;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads a built-in pack's emoji from its index in the assets ("<tabId>/index": a JSON list of EmotionModel, paths
 * relative to the assets) and shows them in the pane's grid.
 */
public class AssetEmojiLoadTask extends AsyncTask<Void, Void, List<EmotionModel>> {
	private final AssetEmojiFragment fragment;

	public AssetEmojiLoadTask(AssetEmojiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected List<EmotionModel> doInBackground(Void... params) {
		try {
			InputStreamReader reader = new InputStreamReader(fragment.getActivity().getAssets().open(fragment.tabId + "/index"), "UTF-8");
			// Gson returns an array; copying it into an ArrayList gives the adapter a resizable
			// list. A missing or malformed index falls to the catch below and gives an empty grid.
			List<EmotionModel> list = new ArrayList<EmotionModel>(Arrays.asList(new Gson().fromJson(reader, EmotionModel[].class)));
			reader.close();
			return list;
		} catch (Exception e) {
			return new ArrayList<EmotionModel>();
		}
	}

	@Override
	protected void onPostExecute(List<EmotionModel> list) {
		// If the fragment was detached while loading, the result is dropped and no view is
		// touched.
		if (fragment.getActivity() == null) {
			return;
		}
		// The selection goes back to the first item because the grid's contents have just been
		// replaced.
		fragment.position = 0;
		fragment.myAdapter = new AssetEmojiAdapter(fragment.getActivity(), list, fragment.imageLoader, fragment.displayOptions);
		fragment.gridView.setAdapter(fragment.myAdapter);
	}
}
