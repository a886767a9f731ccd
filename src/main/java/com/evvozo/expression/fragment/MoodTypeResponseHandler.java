/*
 * Runs when WxMoodTopFragment's request completes. It follows the same checks as MoodTypeCallback,
 * but calls the fragment's own saveMoodTypes and also passes the mood id to WxMoodEmoji.
 */
package com.evvozo.expression.fragment;

import com.evvozo.expression.model.MoodType;
import com.evvozo.expression.model.MoodTypes;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * WxMoodTopFragment's answer to queryMoodType: a good list is cached, paged into the top view and its first mood's
 * faces shown; anything else shows the retry layout.
 */
class MoodTypeResponseHandler extends AsyncHttpResponseHandler {
	private final WxMoodTopFragment fragment;

	MoodTypeResponseHandler(WxMoodTopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] body) {
		// The dialog is closed before the detached check, so it never stays up.
		fragment.closeProgressDialog();
		if (fragment.getActivity() == null) {
			return;
		}
		MoodTypes types = null;
		try {
			// A parse failure leaves types null, and the message shown is the same as for a
			// network failure.
			types = new Gson().fromJson(new String(body, "UTF-8"), MoodTypes.class);
		} catch (Exception e) {
		}
		List<MoodType> list = types == null ? null : types.getMoodList();
		if (types == null || !"1000".equals(types.getErrorCode()) || list == null || list.isEmpty()) {
			// errorMsg is shown only when the body parsed but was not accepted.
			fragment.showException(types == null ? "加载失败" : types.getErrorMsg());
			return;
		}
		fragment.list = list;
		// The list is cached with the response's uuid before the pager is built from it.
		fragment.saveMoodTypes(types.getUuid(), list);
		fragment.initMyAdapter(list);
		fragment.closeException();
		// Only the first mood is pushed to the parent; it must be a WxMoodEmoji.
		MoodType first = list.get(0);
		((WxMoodEmoji) fragment.getParentFragment()).refreshContent(first.getMoodId(), first.getMoodName(), first.getPicUrl(),
				first.getPrefix(), first.getPicNum());
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
		fragment.closeProgressDialog();
		fragment.showException("加载失败");
	}
}
