/*
 * Pages through a garden's plants, building one fragment per position and keeping it in an array
 * slot of the same index. The plant list is read live on each call, so the page count follows its
 * current size.
 */
package com.evvozo.expression.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvozo.expression.model.GardenBean;
import com.evvozo.expression.model.InitPlantBean;
import com.evvozo.expression.ui.fragment.GardenFragment;

import java.util.Arrays;

public class GardenAdapter extends FragmentPagerAdapter{
	GardenFragment[] fragments;
	GardenBean garden;
	public GardenAdapter(FragmentManager fm, GardenBean garden) {
		super(fm);
		this.garden = garden;
		// Sized from the list at construction; getItem grows it when the list grows afterwards.
		fragments = new GardenFragment[garden.getPlants().size()];
		
	}

	@Override
	public Fragment getItem(int position) {
		if (position >= fragments.length) {
			fragments = Arrays.copyOf(fragments, getCount());
		}
		// Each call builds a new fragment and overwrites the slot. The modulo wraps the index,
		// e.g. position 4 with 3 plants gives plant 1. An empty list would divide by zero, so this
		// is only valid while plants exist.
		return fragments[position] = GardenFragment.newInstance((InitPlantBean) garden.getPlants().get(position % garden.getPlants().size()),position,getCount());
	}

	@Override
	public int getCount() {
		return garden.getPlants().size();
	}
	
	@Override
    public CharSequence getPageTitle(int position) {
        return position +"";
    }

}
