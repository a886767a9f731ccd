/*
 * Each swipe-down gesture on the refresh layout syncs the feedback conversation again through
 * CustomUmActivity.syncConversation.
 */
package com.evvozo.expression.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final CustomUmActivity activity;

	RefreshListener(CustomUmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.syncConversation();
	}
}
