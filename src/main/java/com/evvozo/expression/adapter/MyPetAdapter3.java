/*
 * Pages through the pets in a model's result list, creating one pet fragment per position and
 * passing it the type, the position and the total count. The list is re-read on each call, so the
 * count tracks its current size.
 */
package com.evvozo.expression.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvozo.expression.model.MyPetModel;
import com.evvozo.expression.model.PetBean;
import com.evvozo.expression.ui.fragment.MyPetFragment;

public class MyPetAdapter3 extends FragmentPagerAdapter{
	
	public MyPetAdapter3(FragmentManager fm, MyPetModel model, String type) {
		super(fm);
		this.model = model;
		this.type = type;
	}

	MyPetModel model;

	String type;

	@Override
	public Fragment getItem(int position) {
		// The modulo wraps the index into the list, but an empty result list would divide by zero.
		return MyPetFragment.newInstance((PetBean) model.getResult().get(position % model.getResult().size()),type,position,getCount());
	}

	@Override
	public int getCount() {
		return model.getResult().size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return position + "";
	}

}
