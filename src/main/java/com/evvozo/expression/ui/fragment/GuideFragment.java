/*
 * Shows one static guide page: a background image resource and an optional hint text, both passed
 * to newInstance and kept across recreation through the saved-state bundle.
 */
package com.evvozo.expression.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvozo.expression.R;

public class GuideFragment extends BaseFragment {
	private int imageResId;
	/**
	 * Decides whether the hint is shown or removed from layout with GONE.
	 */
	private boolean showHint;
	TextView hintText;
	ImageView backgroundImage;
	/**
	 * As on the garden pages, the values are kept through onSaveInstanceState for a page that the
	 * system recreates.
	 */
	public static GuideFragment newInstance(int imageResId, boolean showHint) {
		GuideFragment fragment = new GuideFragment();
		fragment.imageResId = imageResId;
		fragment.showHint = showHint;
		return fragment;
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("imageResId", imageResId);
		outState.putBoolean("showHint", showHint);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// The keys match those written in onSaveInstanceState; without a bundle the
			// newInstance values stand.
			imageResId = savedInstanceState.getInt("imageResId");
			showHint = savedInstanceState.getBoolean("showHint");
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ck_guide_page, container, false);
	}
	/**
	 * All binding happens here from the two fields, so bindData has nothing left to do.
	 */
	@Override
	protected void initViews() {
		hintText = (TextView) getView().findViewById(R.id.guideHintText);
		if (showHint) {
			hintText.setVisibility(View.VISIBLE);
		} else {
			hintText.setVisibility(View.GONE);
		}
		backgroundImage = (ImageView) getView().findViewById(R.id.guideImage);
		// The resource is set as the view's background rather than its image source, so it is
		// drawn to fill the view's bounds.
		backgroundImage.setBackgroundResource(imageResId);
	}
	@Override
	protected void bindData() {}

}
