/*
 * Starts each later page request. TabPageItemRequestCallback reads and resets the same three
 * fields when the answer comes.
 */
package com.evvozo.expression.fragment;

import android.widget.AbsListView;

// Once the first page is in, a scroll that stops at the grid's last template asks for the next page (one at a time).
class TabPageItemScrollListener implements AbsListView.OnScrollListener {
	final TabPageItem fragment;

	TabPageItemScrollListener(TabPageItem fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && !fragment.hasFirstLoad && fragment.hasLoaded
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			// Cleared first so that further idle events start no second request. For example, with
			// 40 templates only a stop showing position 39 triggers one.
			fragment.hasLoaded = false;
			fragment.pageIndex++;
			fragment.requestTemplates();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
