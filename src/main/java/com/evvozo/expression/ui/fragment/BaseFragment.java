/*
 * Base for the app's fragments: it keeps the attaching context and activity and, once the host
 * activity is created, runs three empty hooks that subclasses override.
 */
package com.evvozo.expression.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Calls initViews, loadData and bindData once the view and its activity exist.
 */
public class BaseFragment extends Fragment {
	public Activity activity;
	public Context context;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
		activity = getActivity();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The order is fixed, with views first, so loadData and bindData can use them.
		initViews();
		loadData();
		bindData();
	}

	protected void initViews() {
	}

	protected void loadData() {
	}

	protected void bindData() {
	}

	/**
	 * versionCode as a string, "1" if the package lookup fails.
	 */
	public String getVersion() {
		try {
			// Gives versionCode in decimal, e.g. 23 becomes "23"; before onAttach context is null,
			// and the resulting NullPointerException also yields "1".
			return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (Exception e) {
			return "1";
		}
	}
}
