/*
 * Click listener for one mood cell of WxImageHGridAdapter.ImageAdapter.
 */
package com.evvozo.expression.adapter;

import android.view.View;

import com.evvozo.expression.model.MoodType;

/** A tapped mood shows its faces in WxMoodEmoji's content part. */
class MoodItemClickListener implements View.OnClickListener {
	private final WxImageHGridAdapter.ImageAdapter adapter;
	private final int position;

	MoodItemClickListener(WxImageHGridAdapter.ImageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		MoodType mood = adapter.moods.get(position);
		// Unlike MoodClickListener, this passes the mood id first, ahead of the name, picture URL,
		// prefix and picture count, to outerAdapter's refreshContent.
		adapter.outerAdapter.refreshContent(mood.getMoodId(), mood.getMoodName(), mood.getPicUrl(), mood.getPrefix(), mood.getPicNum());
	}
}
