/*
 * Maps a tapped grid position to its model through MoodContentFragment.myAdapter and passes the
 * model to switchView. myAdapter must already be set.
 */
package com.evvozo.expression.fragment;

import android.view.View;
import android.widget.AdapterView;

/** A tapped face in MoodContentFragment's grid opens its detail panel. */
class GridItemClickListener2 implements AdapterView.OnItemClickListener {
	private final MoodContentFragment fragment;

	GridItemClickListener2(MoodContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.switchView(fragment.myAdapter.getItem(position));
	}
}
