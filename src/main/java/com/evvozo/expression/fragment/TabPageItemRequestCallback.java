/*
 * Shares hasFirstLoad, pageIndex and hasLoaded with TabPageItemScrollListener, which advances the
 * page and blocks further requests before each call. Unreadable JSON and error codes also go
 * through onFailure, so every path first hides emptyView.
 */
package com.evvozo.expression.fragment;

import android.view.View;

import com.evvozo.expression.MyApplication;
import com.evvozo.expression.R;
import com.evvozo.expression.model.PlateModel;
import com.evvozo.expression.model.PlateModels;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * TabPageItem's answer to queryChTemp: the first page replaces the grid's templates, later pages are added after them;
 * more pages are asked for (hasLoaded) only while the server has pages left. A failed first page shows the offline view,
 * a failed later page is asked for again on the next scroll to the end.
 */
class TabPageItemRequestCallback extends AsyncHttpResponseHandler {
	final TabPageItem fragment;

	TabPageItemRequestCallback(TabPageItem fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] body) {
		// A detached fragment has no views, so the answer is dropped.
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.emptyView.setVisibility(View.GONE);
		PlateModels models;
		try {
			models = new Gson().fromJson(new String(body, "UTF-8"), PlateModels.class);
		} catch (Exception e) {
			models = null;
		}
		if (models == null || !"1000".equals(models.getErrorCode())) {
			onFailure(statusCode, headers, body, null);
			return;
		}
		// A missing list counts as empty, so a first page with no templates still clears the grid.
		List<PlateModel> list = models.getTempList() == null ? new ArrayList<PlateModel>() : models.getTempList();
		if (fragment.hasFirstLoad) {
			fragment.adapter.reset(list);
			fragment.hasFirstLoad = false;
		} else {
			fragment.adapter.addItemLast(list);
		}
		fragment.adapter.notifyDataSetChanged();
		// For example, pageIndex 2 of totalPage 3 leaves requests open, and page 3 of 3 ends them.
		fragment.hasLoaded = fragment.pageIndex < models.getTotalPage();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.emptyView.setVisibility(View.GONE);
		fragment.showMsg(MyApplication.getApp().getString(R.string.network_invalid));
		// hasFirstLoad stays true, so a later good answer still replaces the grid.
		if (fragment.hasFirstLoad) {
			fragment.offlineView.setVisibility(View.VISIBLE);
		} else {
			// This takes back the scroll listener's pageIndex++, so the retry asks for the same
			// page number.
			fragment.pageIndex--;
			fragment.hasLoaded = true;
		}
	}
}
