package com.evvozo.expression.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.evvozo.expression.adapter.PropGridAdapter;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.PropBean;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * Loads the user's prop list into the fragment's grid and shows the progress bar between onStart
 * and onFinish. Code "1000" with items installs a new PropGridAdapter, and an empty list shows the
 * loading layout instead. Any other outcome shows a toast.
 */
class PropLoadResponseHandler extends AsyncHttpResponseHandler {
	final CkMyPropFragment fragment;
	PropLoadResponseHandler(CkMyPropFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		super.onStart();
		fragment.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		fragment.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		fragment.showToast(TextUtils.isEmpty(error.getMessage()) ? ""
				: error.getMessage());
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String jsonString = new String(responseBody);
		Log.d("CkMyPropFragment", jsonString);
		if (TextUtils.isEmpty(jsonString)) {
			fragment.showToast("");
			return;
		}
		BaseModel<List<PropBean>> result = BaseModel.String2Bean(jsonString,
				new PropLoadTypeToken(this).getType());
		// A result that fails to parse or has no code is treated like an empty body.
		if (result == null || TextUtils.isEmpty(result.getCode())) {
			fragment.showToast("");
			return;
		}

		if ("1000".equals(result.getCode())) {
			if (result.getResult().size() != 0) {
				// remove(null) drops only the first null entry, if any; later nulls stay in the
				// list.
				result.getResult().remove(null);
				// A new adapter replaces any earlier one, so a later selectedIndex refers to this
				// list.
				fragment.propAdapter = new PropGridAdapter(fragment.context, result.getResult());
				fragment.gridView.setAdapter(fragment.propAdapter);
			} else {
				fragment.loadingLayout.setVisibility(View.VISIBLE);
			}
		} else {
			fragment.showToast(TextUtils.isEmpty(result.getMsg()) ? ""
					: result.getMsg());
		}
	}

}
