/*
 * Shows the menu of emoji tabs in a ViewFlow with previous and next arrows, and swaps the content
 * fragment in WxActivity when a tab is chosen. Tabs are loaded by LoadMenuTabsTask once the
 * activity exists, and page switches go to MenuViewSwitchListener. refreshContent remembers the
 * last shown tab so that a tab of the same content type only refreshes the existing fragment
 * instead of replacing it.
 */
package com.evvozo.expression.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvozo.expression.R;
import com.evvozo.expression.WxActivity;
import com.evvozo.expression.adapter.MenuHGridAdapter;
import com.evvozo.expression.customview.ViewFlow;
import com.evvozo.expression.model.TabModel;

public class WxMenuFragment1 extends BaseFragment {
	ViewFlow viewFlow;
	ImageView prevArrow;
	ImageView nextArrow;
	TabModel tabModel;
	MenuHGridAdapter adapter;
	public void initData(){
		LoadMenuTabsTask loadMenuTabsTask = new LoadMenuTabsTask(this);
		loadMenuTabsTask.execute();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.wx_menu_fragment_1, null);
		viewFlow = (ViewFlow) rootView.findViewById(R.id.viewflow);
		prevArrow = (ImageView) rootView.findViewById(R.id.wx_menu_prev);
		nextArrow = (ImageView) rootView.findViewById(R.id.wx_menu_next);
		// Registered here because the ViewFlow exists only after inflation.
		viewFlow.setOnViewSwitchListener(new MenuViewSwitchListener(this));
		return rootView;
	}
	
	/**
	 * The fragment currently handed to WxActivity; reused while the content type stays the same.
	 */
	WxEmojiBaseFragment contentFragment;
	public void refreshContent(TabModel tabModel){
		FragmentActivity activity;
		// A null tabModel marks the first selection, which always creates a content fragment.
		if(this.tabModel == null){
			int contentType = tabModel.getContentType();
			if(contentType==0){
				contentFragment= new WxAssetEmojiFragment();
			}else if(contentType==1){
				contentFragment = new WxSDcardFragment();
			}else if(contentType == 2){
				// Content type 2 returns before tabModel is stored, so the next selection is
				// compared with the last non-2 tab.
				return;
			}
			Bundle args = new Bundle();
			args.putSerializable("tabModel", tabModel);
			contentFragment.setArguments(args);
			this.tabModel = tabModel;
			activity = getActivity();
			if(activity!=null){
				((WxActivity)activity).refreshContent(contentFragment);
			}
		}else{
			int contentType = tabModel.getContentType();
			// Same type, e.g. 0 then 0, reuses the existing fragment through refreshTab; 0 then 1
			// builds a new WxSDcardFragment.
			if(tabModel.getContentType() == this.tabModel.getContentType()){
				contentFragment.refreshTab(tabModel);
			}else{
				if(contentType==0){
					contentFragment = new WxAssetEmojiFragment();
				}else if(contentType==1){
					contentFragment = new WxSDcardFragment();
				}else if(contentType == 2){
					return;
				}
				Bundle args = new Bundle();
				args.putSerializable("tabModel", tabModel);
				contentFragment.setArguments(args);
				
				activity = getActivity();
				if(activity!=null){
					((WxActivity)activity).refreshContent(contentFragment);
				}
			}
			// Stored after either branch so the next call compares against this tab.
			this.tabModel = tabModel;
		}
	}
}
