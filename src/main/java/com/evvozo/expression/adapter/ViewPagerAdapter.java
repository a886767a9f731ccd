/*
 * Pages through a fixed list of views that the caller has already built. Each view is added to the
 * ViewPager when it comes into range and removed when it leaves. The view itself serves as the
 * page key, so isViewFromObject compares by identity.
 */
package com.evvozo.expression.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	
	private List <View> views;
	
	public ViewPagerAdapter(List<View> lists) {
		views = lists;
	}//end of constructor

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return views != null ? views.size() : 0;
	}//end of getCount()

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}
	
	@Override
	public void finishUpdate(View container) {}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		// The returned key is the same view that was added, which is what isViewFromObject and
		// destroyItem expect.
		return views.get(position);
	}//end of instantiateItem(View container, int position)
	
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {}

	@Override
	public Parcelable saveState() {
		// No page state is saved, and restoreState ignores whatever it is given.
		return null;
	}

	@Override
	public void startUpdate(View container) {}
	
}
