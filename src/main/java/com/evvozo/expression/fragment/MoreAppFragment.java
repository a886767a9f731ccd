/*
 * Shows the app-exchange banner and list, reusing the data service preloaded by LeftTabFragment
 * when there is one.
 */
package com.evvozo.expression.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evvozo.expression.R;
import com.umeng.newxp.common.ExchangeConstants;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.view.ExchangeViewManager;

public class MoreAppFragment extends EmojiBaseFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The exchange library's flags are set before super.onCreate, ahead of the view built in
		// onCreateView.
		ExchangeConstants.ONLY_CHINESE = false;
		ExchangeConstants.DEBUG_MODE = false;
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ExchangeDataService mDataSevice;
		View v = inflater.inflate(R.layout.moma_fragment_more_app, null);
		ViewGroup bannerLayout = (ViewGroup) v.findViewById(R.id.banner_layout);
		ListView lv = (ListView) v.findViewById(R.id.exchange_button_list);
		// A preloaded service is reused; otherwise a new one is made here.
		if (LeftTabFragment.preloadDataService != null) {
			mDataSevice = LeftTabFragment.preloadDataService;
		} else {
			mDataSevice = new ExchangeDataService("");
		}

		new ExchangeViewManager(getActivity(), mDataSevice).addView(bannerLayout, lv);
		return v;
	}

}
