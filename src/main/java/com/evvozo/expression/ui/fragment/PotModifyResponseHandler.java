/*
 * Drives one progress dialog through MyPotFragment's pot change request: onStart opens it, success
 * closes it and returns the pot, and any failure turns the same dialog into a warning the user can
 * dismiss.
 */
package com.evvozo.expression.ui.fragment;

import android.text.TextUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvozo.expression.model.BaseModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Answer to the pot change of MyPotFragment: on "1000" the pot goes back to the caller.
 */
class PotModifyResponseHandler extends AsyncHttpResponseHandler {
	final MyPotFragment fragment;
	SweetAlertDialog progressDialog;

	PotModifyResponseHandler(MyPotFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		// Created in onStart, which the HTTP library calls before onSuccess or onFailure, so both
		// can rely on this field.
		progressDialog = new SweetAlertDialog(fragment.activity, SweetAlertDialog.PROGRESS_TYPE);
		progressDialog.setTitleText("正在更换花盆");
		progressDialog.show();
		// Not cancelable while the request runs, so the user cannot dismiss it mid-change.
		progressDialog.setCancelable(false);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
		// A failure without a message falls back to a fixed busy text.
		progressDialog.setContentText(TextUtils.isEmpty(e.getMessage()) ? "服务器繁忙" : e.getMessage()).setTitleText("温馨提示").setConfirmText("确定").changeAlertType(SweetAlertDialog.WARNING_TYPE);
		progressDialog.setCancelable(true);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		BaseModel<?> model = BaseModel.String2Bean(new String(responseBody), BaseModel.class);
		if (model != null && "1000".equals(model.getCode())) {
			progressDialog.cancel();
			fragment.returnPotResult();
		} else {
			progressDialog.setContentText(model == null ? "" : model.getMsg()).setTitleText("温馨提示").setConfirmText("确定").changeAlertType(SweetAlertDialog.WARNING_TYPE);
			progressDialog.setCancelable(true);
		}
	}
}
