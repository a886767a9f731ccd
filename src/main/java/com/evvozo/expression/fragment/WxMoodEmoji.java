/*
 * Splits the mood screen into a top area holding WxMoodTopFragment and a content area that
 * refreshContent fills with a new WxMoodContentFragment. Both go through the child fragment
 * manager, so they live and die with this fragment.
 */
package com.evvozo.expression.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvozo.expression.R;

public class WxMoodEmoji extends BaseFragment {
	public WxMoodTopFragment topFragment;
	public Fragment contentFragment;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Added after the activity exists, into the container inflated in onCreateView.
		topFragment = new WxMoodTopFragment();
		getChildFragmentManager()
				.beginTransaction()
				.replace(R.id.wx_mood_top_container,
						topFragment).commit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.net_mood_fragment, null);
		return rootView;
	}

	/**
	 * The keys written here must match those read in WxMoodContentFragment.onCreateView; each call
	 * replaces the previous content fragment.
	 */
	public void refreshContent(String title,String moodName,String picUrl,String prefix,int picNum) {
		contentFragment = new WxMoodContentFragment();
		Bundle bundle = new Bundle();
		bundle.putString("moodName", moodName);
		bundle.putString("picUrl", picUrl);
		bundle.putString("prefix", prefix);
		bundle.putInt("picNum", picNum);
		contentFragment.setArguments(bundle);
		getChildFragmentManager().beginTransaction()
				.replace(R.id.wx_mood_container, contentFragment)
				.commit();
	}
}
