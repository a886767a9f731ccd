/*
 * Shows a grid page that a hall-of-frame request fills. bindData sends the session token and app
 * version, and MrtRequestCallback receives the response together with this fragment. Grid item
 * taps go to MrtItemClickListener, while onClick handles no view ids and just returns.
 */
package com.evvozo.expression.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.evvozo.expression.R;
import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.adapter.MrtAdapter;
import com.evvozo.expression.http.GameHttpClient;
import com.loopj.android.http.RequestParams;

public class MrtFragment extends BaseFragment implements View.OnClickListener {
	GridView gridView;
	/**
	 * Package-visible, like progressBar, so classes in this package can reach it through the
	 * fragment.
	 */
	MrtAdapter adapter;
	ProgressBar progressBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ck_mrt_page, container, false);
	}

	@Override
	protected void initViews() {
		gridView = (GridView) getView().findViewById(R.id.mrtGridView);
		progressBar = (ProgressBar) getView().findViewById(R.id.mrt_progress);
		gridView.setOnItemClickListener(new MrtItemClickListener(this));
	}

	@Override
	protected void bindData() {
		// Each bind sends a fresh request; no earlier result is reused.
		requestHallOfFrame();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			return;
		}
	}

	private void requestHallOfFrame() {
		RequestParams params = new RequestParams();
		// The token is looked up through getContext() here, while showToast uses the activity
		// field.
		params.put("token", UserSession.getInstance(getContext()).getToken());
		params.put("version", getVersion());
		GameHttpClient.get("/billboard/hallOfFrame", params, new MrtRequestCallback(this));
	}

	final void showToast(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}



}
