/*
 * Hosts the mood screen: it sets MainActivity's top bar, places a MoodTopFragment in the top slot
 * and, on each refreshContent call, swaps in a new MoodContentFragment for the chosen mood.
 */
package com.evvozo.expression.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvozo.expression.MainActivity;
import com.evvozo.expression.R;

public class MoodEmoji extends BaseFragment {

	public MoodTopFragment topFragment;
	public MoodContentFragment contentFragment;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// 正常浏览界面切换Header
		Activity a = getActivity();
		if (a != null) {
			MainActivity ma = (MainActivity) a;
			// The header is switched before super runs, and the cast assumes the host is
			// MainActivity.
			ma.switchTopBar(R.drawable.bg_moma_header_beyondadapter, ma.getString(R.string.moma_title_mood), 4);
		}

		super.onActivityCreated(savedInstanceState);

		topFragment = new MoodTopFragment();
		getChildFragmentManager().beginTransaction().replace(R.id.mood_top, topFragment).commit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.moma_fragment_emoji_mood, null);
		return v;
	}

	public void refreshContent(String muddName, String picUrl, String prefix, int pictureCount) {
		// Each call makes a fresh fragment; the bundle keys are the ones MoodContentFragment reads
		// in onCreateView.
		contentFragment = new MoodContentFragment();
		Bundle bundle = new Bundle();
		bundle.putString("moodName", muddName);
		bundle.putString("picUrl", picUrl);
		bundle.putString("prefix", prefix);
		bundle.putInt("picNum", pictureCount);
		contentFragment.setArguments(bundle);
		getChildFragmentManager().beginTransaction().replace(R.id.mood_content, contentFragment).commit();
	}

}
