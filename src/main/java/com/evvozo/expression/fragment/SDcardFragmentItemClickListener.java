/*
 * Handles taps in SDcardFragment's grid by setting its selectedPosition and opening the entry's
 * file for the fragment's static preview methods. myAdapter and Path_Prefix must both be set
 * first.
 */
package com.evvozo.expression.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.evvozo.expression.model.EmotionModel;

import java.io.FileInputStream;

/**
 * A tap on a downloaded emoji selects it and previews it: a GIF decoded from its stored form, a sticker as it is.
 */
public class SDcardFragmentItemClickListener implements AdapterView.OnItemClickListener {
	private final SDcardFragment fragment;

	public SDcardFragmentItemClickListener(SDcardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The selection is stored before the file is opened, so it changes even if opening then
		// fails.
		fragment.selectedPosition = position;
		EmotionModel emotion = fragment.myAdapter.getItem(position);
		try {
			// GIF entries open their emojiGif path and pass their key along; every other type
			// opens emojiThumb.
			if (emotion.getEmojiType() == EmotionModel.EMOJITYPE_GIF) {
				// Paths in the pack index are relative. Path_Prefix, set by
				// SDcardFragmentLoadTask, supplies the pack folder in front of them.
				SDcardFragment.showGifImage(fragment, new FileInputStream(SDcardFragment.Path_Prefix + emotion.getEmojiGif()), emotion.getKey());
			} else {
				SDcardFragment.showStickerImage(fragment, new FileInputStream(SDcardFragment.Path_Prefix + emotion.getEmojiThumb()));
			}
		} catch (Exception e) {
		}
	}
}
