/*
 * Supplies two tabs to a fragment pager, titled from the recent and hot string resources. Each
 * page is a new TabPageItem that carries its tab index as an argument.
 */
package com.evvozo.expression.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvozo.expression.MyApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.fragment.TabPageItem;

public class TabPageIndicatorAdapter extends FragmentPagerAdapter {
	
	String[] titles;
	
	public TabPageIndicatorAdapter(FragmentManager fm) {
		super(fm);
		titles = new String[2];
		titles[0] = MyApplication.getApp().getString(R.string.recent);
		titles[1] = MyApplication.getApp().getString(R.string.hot);
	}//end of constructor

	@Override
	public int getCount() {
		return titles.length;
	}//end of getCount()

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new TabPageItem();
		Bundle bundle = new Bundle();
		// The "position" key holds the tab index, 0 for recent and 1 for hot. FragmentPagerAdapter
		// calls getItem only when it has no fragment for that index yet.
		bundle.putInt("position", position);
		fragment.setArguments(bundle);
		return fragment;
	}//end of getItem(int position)
	
	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
	
}
