/*
 * Supplies three fixed guide images as pager fragments for an icon page indicator, with the same
 * dot drawable for every indicator entry.
 */
package com.evvozo.expression.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvozo.expression.R;
import com.evvozo.expression.ui.fragment.GuideFragment;

public class GuideAdapter extends FragmentPagerAdapter  implements com.viewpagerindicator.IconPagerAdapter{
	
	int[] imageResIds = {R.drawable.guide_1,R.drawable.guide_2,R.drawable.guide_3};

	public GuideAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// Only the last image, index 2 of three, is flagged as the end page.
		boolean end = position == imageResIds.length -1;
		return GuideFragment.newInstance(imageResIds[position % imageResIds.length],end);
	}

	@Override
	public int getCount() {
		return imageResIds.length;
	}
	
	@Override
    public CharSequence getPageTitle(int position) {
        return position +"";
    }

	@Override
	public int getIconResId(int index) {
		return R.drawable.iconfont_idotfill;
	}

}
