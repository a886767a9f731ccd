/*
 * Hosts the main emoji screen as two child fragments: a LeftTabFragment listing the tabs and a
 * content fragment showing the selected tab. On creation it reads the saved tab and content type
 * from SetSpUtil, records the screen size there and hands both children the same arguments. Later
 * calls switch the content fragment and top bar, refresh the current tab, or keep the tab list,
 * its id map and its selected index in step when tabs are added or removed.
 */
package com.evvozo.expression.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvozo.expression.MainActivity;
import com.evvozo.expression.R;
import com.evvozo.expression.model.TabModel;
import com.evvozo.expression.util.SetSpUtil;

public class CommonEmoji extends BaseFragment{
	public LeftTabFragment leftTabFragment;
	public EmojiBaseFragment contentFragment;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		if (this.getActivity() != null) {
			MainActivity mainActivity = (MainActivity) this.getActivity();
			mainActivity.switchTopBar(R.drawable.main_top_bar_bg_pattern, mainActivity.getString(R.string.app_name), 0);
		}
		SetSpUtil sp = new SetSpUtil(this.getActivity());
		int contentType = sp.getContentType();
		String tabId = sp.getCurrentTabId();
		String tabName = sp.getCurrentTabName();
		
		DisplayMetrics dm = new DisplayMetrics();
		this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// The screen size is stored before the children are added because AssetEmojiFragment sizes
		// its preview from the saved display width.
		sp.setDisplayWidth(screenWidth);
		sp.setDisplayHeight(screenHeight);
		leftTabFragment = new LeftTabFragment();
		// One bundle serves both children; the content fragments read currentTabId and
		// currentTabName from it in EmojiBaseFragment.onCreate.
		Bundle bundle = new Bundle();
		bundle.putString("currentTabId", tabId);
		bundle.putInt("contentType", contentType);
		bundle.putString("currentTabName", tabName);
		leftTabFragment.setArguments(bundle);
		FragmentTransaction tran = getChildFragmentManager().beginTransaction();
		tran.replace(R.id.leftFragment, leftTabFragment).commit();

		// Content type 0 selects bundled asset emoji and 1 selects emoji stored on the SD card.
		if (contentType == 0) {
			contentFragment = new AssetEmojiFragment();
		}else if (contentType == 1) {
			contentFragment = new SDcardFragment();
			
		}
		contentFragment.setArguments(bundle);
		tran = getChildFragmentManager().beginTransaction();
		tran.replace(R.id.container, contentFragment).commit();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.commonemoji, null);
	}

	public void tabChange(EmojiBaseFragment fgmt) {
		// Stored first, so tabRefresh reaches fgmt whether or not the transaction below runs.
		contentFragment = fgmt;
		FragmentActivity act = getActivity();
		if (act != null) {
			MainActivity mainActivity = (MainActivity)act;
			// The two list-style pages use top bar mode 4 and every other fragment uses mode 0; a
			// null title is passed in all cases.
			if (fgmt instanceof MoreEmojiFragment) {
				mainActivity.switchTopBar(R.drawable.main_top_bar_bg_pattern, null, 4);
				
			}else if (fgmt instanceof MoreAppFragment) {
				mainActivity.switchTopBar(R.drawable.main_top_bar_bg_pattern, null, 4);
				
			} else {
				mainActivity.switchTopBar(R.drawable.main_top_bar_bg_pattern, null, 0);
			}
			FragmentTransaction tran = getChildFragmentManager().beginTransaction();
			tran.replace(R.id.container, fgmt).commit();
		}
	}
	
	public void tabRefresh(String tabId,String tabName) {
		contentFragment.refreshTab(tabId, tabName);
	}
	
	public void delTab(String tabId) {
		// The model is looked up by id so the adapter removes the same instance it holds.
		TabModel tabTag = leftTabFragment.tabsmap.get(tabId);
		leftTabFragment.leftMenuAdapter.remove(tabTag);
		leftTabFragment.leftMenuAdapter.notifyDataSetChanged();
		leftTabFragment.tabsmap.remove(tabId);
		// Counterpart of addTab's increment: with one row fewer, the selected index drops by one.
		leftTabFragment.selectedPosition--;
	}
	
	public void addTab(TabModel tab) {
		// New tabs go to the top, and inserting at index 0 shifts every row down one, so
		// selectedPosition is incremented to keep pointing at the same tab.
		leftTabFragment.leftMenuAdapter.insert(tab, 0);
		leftTabFragment.leftMenuAdapter.notifyDataSetChanged();
		leftTabFragment.tabsmap.put(tab.getId(), tab);
		leftTabFragment.selectedPosition++;
	}
}
