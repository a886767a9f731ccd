/*
 * Updates the two arrows each time the ViewFlow switches page, based on the current position and
 * the adapter's page count.
 */
package com.evvozo.expression.fragment;

import android.view.View;

import com.evvozo.expression.customview.ViewFlow;

/** The arrows of WxMenuFragment1's menu show where more pages lie. */
class MenuViewSwitchListener implements ViewFlow.ViewSwitchListener {
	private final WxMenuFragment1 fragment;

	MenuViewSwitchListener(WxMenuFragment1 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSwitched(View view, int position) {
		// With no adapter, pages is 0 and both arrows hide.
		int pages = fragment.viewFlow.getAdapter() == null ? 0 : fragment.viewFlow.getAdapter().getCount();
		// Example: with 3 pages, position 1 shows both arrows, and position 2 shows only the
		// previous arrow.
		fragment.prevArrow.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
		fragment.nextArrow.setVisibility(position < pages - 1 ? View.VISIBLE : View.INVISIBLE);
	}
}
