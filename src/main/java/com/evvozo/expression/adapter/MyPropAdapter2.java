/*
 * Pages through the props in a model's result list, creating one prop fragment per position with
 * that position and the total count. The list size is read live on each call.
 */
package com.evvozo.expression.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvozo.expression.model.MyPropModel;
import com.evvozo.expression.model.PropBean;
import com.evvozo.expression.ui.fragment.MyPropFragment;

public class MyPropAdapter2 extends FragmentPagerAdapter {
	
	MyPropModel model;
	public MyPropAdapter2(FragmentManager fm, MyPropModel model) {
		super(fm);
		this.model = model;
	}

	@Override
	public Fragment getItem(int arg0) {
		// The index wraps with a modulo, so the result list must not be empty when a page is
		// requested.
		return MyPropFragment.newInstance((PropBean) model.getResult().get(arg0 % model.getResult().size()),arg0,getCount());
	}

	@Override
	public int getCount() {
		return model.getResult().size();
	}
	
	@Override
    public CharSequence getPageTitle(int position) {
        return position +"";
    }
}
