/*
 * Builds the left tab list of emoji packs and passes tab clicks to the parent CommonEmoji, which
 * either reloads the current pane or installs a new one. Tabs come from SDCardDBHelper, then three
 * fixed built-in tabs, then the More emoji and More apps tabs, which are added only when the
 * network is available. currentTabId, contentType and currentTabName come from saved state or
 * arguments in onCreate. They select the matching tab in onActivityCreated, change in switchTab,
 * and are written to SetSpUtil on pause for pack tabs. Content types are 0 built-in, 1 downloaded,
 * 2 more emoji and 3 more apps.
 */
package com.evvozo.expression.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.evvozo.expression.MyApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.adapter.LeftTabAdapter;
import com.evvozo.expression.dp.SDCardDBHelper;
import com.evvozo.expression.model.TabModel;
import com.evvozo.expression.util.MoMaUtil;
import com.evvozo.expression.util.SetSpUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.newxp.common.ExchangeConstants;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.controller.XpListenersCenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeftTabFragment extends ListFragment {
	
	/**
	 * Position of the tab currently shown; onListItemClick ignores clicks on it.
	 */
	int selectedPosition; // 对应listview被选中颜色的变更
	Handler handler = new Handler();
	String currentTabId;
	int contentType; // 当前页面类型
	String currentTabName; // 界面上显示的名称
	/**
	 * The field is static, so each onCreateView replaces the service that every instance sees.
	 */
	public static ExchangeDataService preloadDataService;
	// 为了便于加载和使用
	public Map<String,TabModel> tabsmap;
	public List<TabModel> listFortabs;
	Animation listAnimation;
	
	public LeftTabAdapter leftMenuAdapter; //适配器

	/**
	 * Scans the list by id; id must not be null, since equals is called on it.
	 */
	public boolean contains(String id) {
		boolean flag = false;
		for(TabModel tabModel : listFortabs) {
			if(id.equals(tabModel.getId())) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// 本地表情
		// DBhelper 获取
		SDCardDBHelper sdCardDBHelper = new SDCardDBHelper(getActivity());
		// The database list is appended to below, so it must be mutable.
		listFortabs = sdCardDBHelper.getEmojiList();
		
		// 暂时的——不是从数据库中取来显示
		TabModel mymanModel = new TabModel();
		mymanModel.setChecked(false);
		mymanModel.setId("myman");
		mymanModel.setTabName("米娅Boy");
		mymanModel.setContentType(0);
		listFortabs.add(mymanModel);
		
		TabModel mumugirl = new TabModel();
		mumugirl.setChecked(false);
		mumugirl.setId("mumugirl");
		mumugirl.setTabName("mumu");
		mumugirl.setContentType(0);
		listFortabs.add(mumugirl);
		
		TabModel my = new TabModel();
		my.setChecked(false);
		my.setId("my");
		my.setTabName("米娅Gile");
		my.setContentType(0);
		listFortabs.add(my);
		
		if (MoMaUtil.isNetworkAvailable(getActivity())) {
			// 更多表情
			TabModel moreEmojiModel = new TabModel();
			moreEmojiModel.setChecked(false);
			moreEmojiModel.setId("30001");
			moreEmojiModel.setTabName("更多表情");
			moreEmojiModel.setContentType(2);
			listFortabs.add(moreEmojiModel);
			// 更多应用
			TabModel moreAppModel = new TabModel();
			moreAppModel.setChecked(false);
			moreAppModel.setId("40001");
			moreAppModel.setTabName("更多应用");
			moreAppModel.setContentType(3);
			listFortabs.add(moreAppModel);
		}
		
		tabsmap = new HashMap<String,TabModel>(); 
		for(TabModel tabModel : listFortabs) {
			// A tab whose id equals currentTabId is checked and its index becomes
			// selectedPosition; a null currentTabId matches nothing, leaving position 0.
			if(tabModel.getId().equals(currentTabId)) {
				tabModel.setChecked(true);
				// 设置左边选中
				selectedPosition = listFortabs.indexOf(tabModel);
			}
			tabsmap.put(tabModel.getId(),tabModel);
		}
		leftMenuAdapter = new LeftTabAdapter(getActivity(), listFortabs);
		setListAdapter(leftMenuAdapter);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			currentTabId = savedInstanceState.getString("currentTabId");
			contentType = savedInstanceState.getInt("contentType");
			currentTabName = savedInstanceState.getString("currentTabName");
		}
		// Arguments are read only on first creation, so restored values are kept after recreation.
		Bundle bundle = getArguments();
		if (bundle != null && savedInstanceState == null) {
			currentTabId = bundle.getString("currentTabId");
			contentType = bundle.getInt("contentType");
			currentTabName = bundle.getString("currentTabName");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_left_tab, null);
		ExchangeConstants.DEBUG_MODE = false;
		// A new service is created on every view creation and starts preloading at once; its
		// change listener does nothing.
		preloadDataService = new ExchangeDataService();
		//预加载数据
		preloadDataService.preloadData(getActivity(),
				new XpListenersCenter.NTipsChangedListener() {
					@Override
					public void onChanged(int flag) {
					}
				}, 8);

		return rootView;
	}
	
	@Override
	public void onListItemClick(ListView l, View v, final int position, long id) {
		
		if (selectedPosition != position) {
			// startAnim keeps the list disabled until the animation ends.
			startAnim(l, v, position);
			switchTab(position);
		} 

	}

	/**
	 * Shows the tapped tab: the pane reloads for a pack of its own kind, else a pane of the tab's kind (built-in pack,
	 * downloaded pack, more emoji, more apps) takes its place.
	 */
	void switchTab(int position) {
		TabModel tab = leftMenuAdapter.getItem(position);
		int type = tab.getContentType();
		// The cast requires this fragment to be nested inside CommonEmoji.
		CommonEmoji parent = (CommonEmoji) getParentFragment();
		// The pane is refreshed only within the same pack kind, built-in to built-in or downloaded
		// to downloaded. Moving between kinds, or to any More tab, builds a new pane.
		if (type == contentType && type < 2) {
			parent.tabRefresh(tab.getId(), tab.getTabName());
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("currentTabId", tab.getId());
			bundle.putString("currentTabName", tab.getTabName());
			EmojiBaseFragment pane = type == 0 ? new AssetEmojiFragment() : type == 1 ? new SDcardFragment()
					: type == 2 ? new MoreEmojiFragment() : new MoreAppFragment();
			pane.setArguments(bundle);
			parent.tabChange(pane);
		}
		// Check flags are set by identity, so only this tab is marked and every other tab is
		// cleared.
		for (TabModel t : listFortabs) {
			t.setChecked(t == tab);
		}
		selectedPosition = position;
		currentTabId = tab.getId();
		currentTabName = tab.getTabName();
		contentType = type;
		// The state fields are updated after the pane changes, and the adapter is redrawn so the
		// new check mark shows.
		leftMenuAdapter.notifyDataSetChanged();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		// 当前页面类型
		if (contentType == 0
				|| contentType == 1) {
			// Only pack tabs (types 0 and 1) are stored; while a More tab is shown, the tab stored
			// earlier stays in SetSpUtil.
			SetSpUtil setSpUtil = new SetSpUtil(getActivity());
			setSpUtil.setContentType(contentType);
			setSpUtil.setCurrentTabId(currentTabId);
			setSpUtil.setCurrentTabName(currentTabName);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("currentTabId", currentTabId);
		outState.putInt("contentType", contentType);
		outState.putString("currentTabName", currentTabName);
	}
	
	/**
	 * 开始动画
	 */
	public void startAnim(final ListView l, View v, int position) {
		l.setEnabled(false);
		// The animation is loaded once and reused; each call replaces its listener, which
		// re-enables the given ListView when the animation ends.
		if (listAnimation == null) {
			listAnimation = AnimationUtils.loadAnimation(MyApplication.getApp(), R.anim.anim_list);
		}
		listAnimation.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {

			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {

			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// 动画执行完毕让左侧列表重新可点
				l.setEnabled(true);

			}
		});
		v.startAnimation(listAnimation);
	}

}
