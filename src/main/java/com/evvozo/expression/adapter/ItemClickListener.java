/*
 * Click listener for one cell of MenuHGridAdapter.MyAdapter that calls refreshContent on that
 * adapter's own adapter field.
 */
package com.evvozo.expression.adapter;

import android.view.View;

/** A tapped pack in the WeChat picker's menu shows its emoji. */
class ItemClickListener implements View.OnClickListener {
	private final MenuHGridAdapter.MyAdapter adapter;
	private final int position;

	ItemClickListener(MenuHGridAdapter.MyAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The item is looked up by the stored position when the cell is clicked.
		adapter.adapter.refreshContent(adapter.items.get(position));
	}
}
