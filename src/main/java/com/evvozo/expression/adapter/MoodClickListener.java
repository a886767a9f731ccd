/*
 * Click listener for one mood cell of ImageHGridAdapter.ImageAdapter.
 */
package com.evvozo.expression.adapter;

import android.view.View;

import com.evvozo.expression.model.MoodType;

/** A tapped mood shows its faces in MoodEmoji's content part. */
class MoodClickListener implements View.OnClickListener {
	private final ImageHGridAdapter.ImageAdapter adapter;
	private final int position;

	MoodClickListener(ImageHGridAdapter.ImageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		MoodType mood = adapter.moods.get(position);
		// Passes the mood's name, picture URL, prefix and picture count to the outer adapter's
		// refreshContent, reading the mood by position at click time.
		adapter.outer.refreshContent(mood.getMoodName(), mood.getPicUrl(), mood.getPrefix(), mood.getPicNum());
	}
}
