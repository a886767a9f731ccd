/*
 * Handles taps in AssetEmojiFragment's grid by writing straight into that fragment's fields and
 * calling its preview methods. It calls getItem on myAdapter, so the adapter, which
 * AssetEmojiLoadTask installs, must exist before the grid can be tapped.
 */
package com.evvozo.expression.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.evvozo.expression.model.EmotionModel;

/**
 * A tap on a built-in emoji selects it and previews it: a GIF decoded from its stored form, a sticker as it is.
 */
public class AssetEmojiItemClickListener implements AdapterView.OnItemClickListener {
	private final AssetEmojiFragment fragment;

	public AssetEmojiItemClickListener(AssetEmojiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The selection is stored before anything is opened, so it is recorded even if opening the
		// asset then fails.
		fragment.position = position;
		EmotionModel emotion = fragment.myAdapter.getItem(position);
		// The AssetManager is fetched on the first tap and kept on the fragment for later taps.
		if (fragment.assetManager == null) {
			fragment.assetManager = fragment.getActivity().getAssets();
		}
		try {
			if (emotion.getEmojiType() == EmotionModel.EMOJITYPE_GIF) {
				fragment.showGif(fragment.assetManager.open(emotion.getEmojiGif()), emotion.getKey());
			} else {
				fragment.showSticker(fragment.assetManager.open(emotion.getEmojiThumb()));
			}
		} catch (Exception e) {
		}
	}
}
