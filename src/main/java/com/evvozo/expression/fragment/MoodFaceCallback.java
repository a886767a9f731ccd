/*
 * Parses the store response and replaces MoreEmojiFragment's list adapter. The fragment's
 * imageLoader, displayOptions and deviceNo must be set, and its parent must be a CommonEmoji.
 */
package com.evvozo.expression.fragment;

import android.view.View;

import com.evvozo.expression.adapter.MoreEmojiAdapter;
import com.evvozo.expression.model.Exprns;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * MoreEmojiFragment's answer to queryFace: the store's packs fill the list under their headers; vip (unlimited slots)
 * becomes the adapter's categoryType 1, point the coin price of a month of them.
 */
class MoodFaceCallback extends AsyncHttpResponseHandler {
	private final MoreEmojiFragment fragment;

	MoodFaceCallback(MoreEmojiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] body) {
		// The progress bar is hidden on both success and failure, before any parsing.
		fragment.progressBar.setVisibility(View.GONE);
		try {
			Exprns exprns = new Gson().fromJson(new String(body, "UTF-8"), Exprns.class);
			// Only errorCode "1000" with a non-empty pack list replaces the adapter. Any other
			// answer, a detached fragment, or a parse error leaves the old list as it was.
			if (fragment.getActivity() == null || !"1000".equals(exprns.getErrorCode()) || exprns.getAbcList() == null
					|| exprns.getAbcList().isEmpty()) {
				return;
			}
			// exprns.isVip() is turned into the adapter's categoryType, 1 for true and 0 for
			// false.
			fragment.myAdapter = new MoreEmojiAdapter(fragment.getActivity(), (CommonEmoji) fragment.getParentFragment(),
					fragment.imageLoader, fragment.displayOptions, exprns.getAbcList(), exprns.isVip() ? 1 : 0,
					exprns.getPoint(), fragment.deviceNo);
			fragment.listView.setAdapter(fragment.myAdapter);
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
		fragment.progressBar.setVisibility(View.GONE);
	}
}
