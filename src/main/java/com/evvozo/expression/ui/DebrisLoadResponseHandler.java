/*
 * Loads the list of pieces for CkPieceFragment, with the progress bar shown for the life of the
 * request. A failure or a non-"1000" answer shows a toast. An empty list reveals loadingLayout,
 * and a non-empty list becomes a new DebrisAdapter set on the grid.
 */
package com.evvozo.expression.ui;

import android.text.TextUtils;
import android.view.View;

import com.evvozo.expression.adapter.DebrisAdapter;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.DebrisBean;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/** The piece list of CkPieceFragment: fills its grid, or shows the empty view. */
class DebrisLoadResponseHandler extends AsyncHttpResponseHandler {
	final CkPieceFragment fragment;

	DebrisLoadResponseHandler(CkPieceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		fragment.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFinish() {
		fragment.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		fragment.showToast(TextUtils.isEmpty(error.getMessage()) ? "服务器繁忙" : error.getMessage());
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		BaseModel<List<DebrisBean>> result = BaseModel.String2Bean(new String(responseBody),
				new TypeToken<BaseModel<List<DebrisBean>>>() {}.getType());
		if (result == null || !"1000".equals(result.getCode())) {
			// Falls back to the busy text when the body cannot be parsed or the server message is
			// empty.
			fragment.showToast(result == null || TextUtils.isEmpty(result.getMsg()) ? "服务器繁忙" : result.getMsg());
		} else if (result.getResult().isEmpty()) {
			fragment.loadingLayout.setVisibility(View.VISIBLE);
		} else {
			// The adapter is replaced on each load and kept in pieceAdapter, which the item click
			// and claim handlers read.
			fragment.pieceAdapter = new DebrisAdapter(fragment.context, result.getResult());
			fragment.gridView.setAdapter(fragment.pieceAdapter);
		}
	}
}
