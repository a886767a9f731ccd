/*
 * Maps a grid position to its model through WxMoodContentFragment.myAdapter and hands the model to
 * switchView. The adapter must be set before taps arrive.
 */
package com.evvozo.expression.fragment;

import android.view.View;
import android.widget.AdapterView;

/** A tapped face in WxMoodContentFragment's grid opens its preview. */
class GridItemClickListener implements AdapterView.OnItemClickListener {
	private final WxMoodContentFragment fragment;

	GridItemClickListener(WxMoodContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.switchView(fragment.myAdapter.getItem(position));
	}
}
