/*
 * Shows a progress dialog while an outfit is put on for CkDressFragment; a "1000" answer closes it
 * and hands the bean given at construction to returnToMainWithDress. Errors turn the dialog into a
 * warning the user may dismiss.
 */
package com.evvozo.expression.ui;

import android.text.TextUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.PropBean;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/** Puts on an outfit; on success the main screen shows it. */
class UseDressCallback extends AsyncHttpResponseHandler {
	final CkDressFragment fragment;
	/**
	 * The outfit is captured when the callback is created, so the answer needs no row lookup.
	 */
	final PropBean bean;
	SweetAlertDialog dialog;

	UseDressCallback(CkDressFragment fragment, PropBean bean) {
		this.fragment = fragment;
		this.bean = bean;
	}

	@Override
	public void onStart() {
		dialog = new SweetAlertDialog(fragment.context, SweetAlertDialog.PROGRESS_TYPE);
		dialog.setTitleText("");
		dialog.show();
		// setCancelable follows show; until an error arrives, the user cannot dismiss the dialog.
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
		BaseModel<Boolean> result = BaseModel.String2Bean(new String(responseBody),
				new TypeToken<BaseModel<Boolean>>() {}.getType());
		if (result == null || !"1000".equals(result.getCode())) {
			dialog.setContentText(result == null ? "" : result.getMsg()).setTitleText("").setConfirmText("").changeAlertType(SweetAlertDialog.WARNING_TYPE);
			dialog.setCancelable(true);
			return;
		}
		// The dialog is closed before the fragment leaves for the main screen.
		dialog.cancel();
		fragment.returnToMainWithDress(bean);
	}
}
