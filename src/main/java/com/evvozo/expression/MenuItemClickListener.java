/*
 * Click listener bound to WxActivity and to one composer item id.
 */
package com.evvozo.expression;

import android.view.View;

// A composer menu button of WxActivity: the menu closes and the button's item is shown.
class MenuItemClickListener implements View.OnClickListener {
	final WxActivity activity;
	final int id;

	MenuItemClickListener(WxActivity activity, int id) {
		this.activity = activity;
		this.id = id;
	}

	@Override
	public void onClick(View v) {
		// The composer is toggled only when it is expanded, so a click never opens a closed menu
		// before the item is selected.
		if (activity.composerExpanded) {
			WxActivity.toggleComposer(activity);
		}
		WxActivity.selectComposerItem(activity, id);
	}
}
