// Small working replacement for ViewPagerIndicator's TabPageIndicator (not served): a tab per page, titled from the
// pager adapter; a tap on a tab switches the page, and the page switch marks its tab.
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {
	private final LinearLayout tabs;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		tabs = new LinearLayout(context);
		tabs.setGravity(Gravity.CENTER);
		addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setViewPager(final ViewPager pager) {
		// Adds a listener per call; the library's sets itself as the pager's one listener.
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		tabs.removeAllViews();
		// No adapter gives a NullPointerException below; the library's throws
		// IllegalStateException.
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int page = i;
			View tab = makeTab(adapter, i);
			tab.setOnClickListener(v -> pager.setCurrentItem(page));
			tabs.addView(tab);
		}
		select(pager.getCurrentItem());
	}

	View makeTab(PagerAdapter adapter, int index) {
		TextView tab = new TextView(getContext());
		tab.setText(adapter.getPageTitle(index));
		tab.setGravity(Gravity.CENTER);
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		tab.setPadding(pad, pad, pad, pad);
		tab.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		return tab;
	}

	/**
	 * Fixed colours; the library styles tabs by theme.
	 */
	void mark(View tab, boolean selected) {
		((TextView) tab).setTextColor(selected ? 0xFFFFFFFF : 0xFF444444);
		tab.setBackgroundColor(selected ? 0xFF2E7DD1 : 0x00000000);
	}

	private void select(int position) {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).setSelected(i == position);
			mark(tabs.getChildAt(i), i == position);
		}
	}
}
