/*
 * Claims the goods made from the selected pieces. onStart puts up a progress dialog that cannot be
 * dismissed. The answer turns that same dialog into a warning or a success notice and makes it
 * cancelable again. On success the claimed entry is removed from the grid's adapter.
 */
package com.evvozo.expression.ui;

import android.text.TextUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.BaseModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/** Claims the goods that the selected pieces make up; the pieces are used up. */
class DebrisReceiveResponseHandler extends AsyncHttpResponseHandler {
	final CkPieceFragment fragment;
	/**
	 * Created in onStart, so the result callbacks rely on onStart having run first.
	 */
	SweetAlertDialog dialog;

	DebrisReceiveResponseHandler(CkPieceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		dialog = new SweetAlertDialog(fragment.context, SweetAlertDialog.PROGRESS_TYPE);
		dialog.setTitleText("");
		dialog.show();
		dialog.setCancelable(false);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		dialog.setContentText(TextUtils.isEmpty(error.getMessage()) ? "" : error.getMessage()).setTitleText("")
				.setConfirmText("").changeAlertType(SweetAlertDialog.WARNING_TYPE);
		dialog.setCancelable(true);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		BaseModel<?> result = BaseModel.String2Bean(new String(responseBody), BaseModel.class);
		if (result == null || !"1000".equals(result.getCode())) {
			dialog.setContentText(result == null ? "" : result.getMsg()).setTitleText("").setConfirmText("").changeAlertType(SweetAlertDialog.WARNING_TYPE);
			dialog.setCancelable(true);
			return;
		}
		McApplication.getInstance().playSound(10, 0);
		dialog.setTitleText("领取成功").setConfirmText("确定").changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
		dialog.setCancelable(true);
		// selectedIndex was set by DebrisItemClickListener when the piece was tapped; the entry is
		// removed only after the server confirms.
		fragment.pieceAdapter.remove(fragment.pieceAdapter.getItem(fragment.selectedIndex));
	}
}
