/*
 * Hosts three tab buttons and forwards the selected tab to a single Wxc2Fragment it places into
 * WxActivity when the activity is created. Clicks map the mood, tag and id views to flags 1, 2 and
 * 3, and only a change of flag reaches the content fragment.
 */
package com.evvozo.expression.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvozo.expression.R;
import com.evvozo.expression.WxActivity;

public class WxMenuFragment2 extends BaseFragment implements View.OnClickListener {
	Wxc2Fragment contentFragment;
	/**
	 * Starts at 0, which matches no button, so the first click always refreshes.
	 */
	private int currentTab;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Created here because refreshContent relies on it; clicks arriving before
		// onActivityCreated would find it null.
		contentFragment = new Wxc2Fragment();
		((WxActivity)getActivity()).refreshContent(contentFragment);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.wxc_mood:
			refreshContent(1);
			break;
		case R.id.wxc_tag:
			refreshContent(2);
			break;
		case R.id.wxc_id:
			refreshContent(3);
			break;
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.wx_menu_fragment_2, null);
		rootView.findViewById(R.id.wxc_mood).setOnClickListener(this);
		rootView.findViewById(R.id.wxc_tag).setOnClickListener(this);
		rootView.findViewById(R.id.wxc_id).setOnClickListener(this);
		return rootView;
	}
	
	public void refreshContent(int tabFlag){
		// Repeated taps on the tab already shown do nothing.
		if(tabFlag!=currentTab){
			currentTab = tabFlag;
			contentFragment.refreshTab(tabFlag);
		}
	}
}
