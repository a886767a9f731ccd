/*
 * Builds the side menu from three parallel resource arrays and hands the chosen page to
 * MainActivity.switchContent. selectedIndex records the current page, so a repeated click passes
 * null instead of a new fragment. The back button clears that index and pops the back stack down
 * to two entries. updateNew refreshes the second item's new flag, which onActivityCreated first
 * sets from SetSpUtil.
 */
package com.evvozo.expression.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.evvozo.expression.MainActivity;
import com.evvozo.expression.R;
import com.evvozo.expression.adapter.LeftMenuAdapter;
import com.evvozo.expression.model.LeftMenuModel;
import com.evvozo.expression.util.SetSpUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LeftMenuFragment extends ListFragment {

	private LeftMenuAdapter menuAdapter;
	private List<LeftMenuModel> menuModels; // 装有所有的item model的集合
	int selectedIndex;



	/**
	 * Switches the Fragment contained in the central frame layout
	 * @param fragment
	 *            the {@link Fragment} object containing the Fragment to switch
	 */
	final void switchToFragment(Fragment fragment, int position) {
		// Delegate switching of fragment to MainActivity
		if (getActivity() != null) {
			((MainActivity) getActivity()).switchContent(fragment,position);
		}
	}

	// 清除选中项,之后点击任一菜单都会切换页面
	private void resetSelectedIndex() {
		// 10000 is larger than any position the click switch handles, so the next click on any
		// item builds a new page.
		selectedIndex = 10000;
	}

	// 初始化
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 设置item
		menuModels = new ArrayList<LeftMenuModel>();
		String[] menuNames = getResources().getStringArray(
				R.array.left_menu_items);
		String[] menuDescs = getResources().getStringArray(
				R.array.left_menu_items_desc);
		TypedArray iconResIds_menu = getResources().obtainTypedArray(
				R.array.left_menu_items_icons);
		// The description and icon arrays are indexed by the name count, so each must be at least
		// as long as the names array; a missing icon gives -1.
		for (int i = 0; i < menuNames.length; i++) {
			LeftMenuModel menuModel = new LeftMenuModel();
			menuModel.setMenuName(menuNames[i]);
			menuModel.setMenuDesc(menuDescs[i]);
			menuModel.setMenuIcon_local(iconResIds_menu.getResourceId(i, -1));
			menuModel.setMenuType(0);
			menuModels.add(menuModel);
		}
		// 是否显示new
		SetSpUtil setSpUtil = new SetSpUtil(getActivity());
		boolean isNewXqms = setSpUtil.hasNewXqms();
		// Index 1 is the mood page item, so the menu needs at least two entries.
		menuModels.get(1).setHasNew(isNewXqms);
		// 设置适配器
		menuAdapter = new LeftMenuAdapter(getActivity(), menuModels);
		setListAdapter(menuAdapter);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
   
		Bundle bundle = getArguments();
		if(bundle != null){
			selectedIndex = bundle.getInt("index");
		}
		
		View view = inflater.inflate(R.layout.fragment_left_menu, null);
		Button btn = (Button) view.findViewById(R.id.back_begin);
		btn.setOnClickListener(new View.OnClickListener() {

			/**
			 * 返回通用首页
			 */
			@Override
			public void onClick(View v) {
				resetSelectedIndex();
				// Pops until the counted depth is below 3: with 5 entries it pops three times,
				// leaving two.
				int count = getFragmentManager().getBackStackEntryCount();
		        if (count >= 3)
		        {
		        	while(count >= 3){
		        		getFragmentManager().popBackStack();
		        		count--;
		        	}
		        }
			}
		});
		return view;
	}

	/**
	 * 监听点击
	 */
	@Override
	public void onListItemClick(ListView lv, View v, int position, long id) {

		Fragment newContent = null;
		// 设置点击后显示的页面
		if (selectedIndex == position) { // 避免点击同一个首页
			// Clicking the current page passes a null fragment with the position, leaving
			// MainActivity to handle that case.
			switchToFragment(null,position);
		} else {
			// Positions above 2 match no case, so newContent stays null and nothing is switched.
			switch (position) {
			case 0:
				newContent = new CommonEmoji();
				selectedIndex = 0;
				break;
			case 1:
				newContent = new MoodEmoji();
				selectedIndex = 1;
				break;
			case 2:
				newContent = new RegistrationEmoji();
				selectedIndex = 2;
				break;
			}
			if (newContent != null) {
				switchToFragment(newContent,position);
			}
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onPause() {
		super.onPause();
		// Umeng page timing under the class name: onResume starts the page and onPause ends it.
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	/**
	 * 更新心情广场New
	 */
	public void updateNew(boolean hasNew) {
		// menuModels is null until onActivityCreated runs, so earlier calls are ignored.
		if (menuModels != null) {
			menuModels.get(1).setHasNew(hasNew);
			menuAdapter.notifyDataSetChanged();
		}
	}
}
