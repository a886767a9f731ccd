/*
 * Pages a fixed list of prebuilt views in a ViewPager, using each view itself as the page key.
 */
package com.evvozo.expression.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class MoodTopAdapter extends PagerAdapter {
	private List<View> pages;
	
	public MoodTopAdapter(List<View> pages) {
		this.pages =pages;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		// Removal looks the view up by position rather than through object, relying on the list
		// still holding that view at that index.
		View v = pages.get(position);
		((ViewPager)container).removeView(v);
	}

	@Override
	public void finishUpdate(View container) {
		
	}

	@Override
	public int getCount() {
		return pages!=null ? pages.size():0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View v = pages.get(position);
	    ((ViewPager) container).addView(v, 0);
		return v;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
	    return (view == object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public Parcelable saveState() {
		// No state is saved, so restoreState has nothing to read.
		return null;
	}

	@Override
	public void startUpdate(View container) {
		
	}
}
