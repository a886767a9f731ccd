/*
 * Removes the user's plant from CkMyPetFragment and starts planting anew. onStart shows a progress
 * dialog that cannot be dismissed. A network failure or a refused answer turns it into a
 * dismissable warning with the error or server message. A "1000" answer closes the dialog and
 * opens PlantActivity in a new, cleared task, then finishes the current activity.
 */
package com.evvozo.expression.ui;

import android.content.Intent;
import android.text.TextUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.PetBean;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/** Removes the current plant, then opens PlantActivity to plant anew. */
class DestroyPetCallback extends AsyncHttpResponseHandler {
	final CkMyPetFragment fragment;
	/**
	 * Built in onStart; the other callbacks reuse this one dialog.
	 */
	SweetAlertDialog dialog;

	DestroyPetCallback(CkMyPetFragment fragment, PetBean bean) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		dialog = new SweetAlertDialog(fragment.activity, SweetAlertDialog.PROGRESS_TYPE);
		dialog.setTitleText("正在铲除旧植物");
		dialog.show();
		dialog.setCancelable(false);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		dialog.setContentText(TextUtils.isEmpty(error.getMessage()) ? "服务器繁忙" : error.getMessage())
				.setTitleText("温馨提示").setConfirmText("确定").changeAlertType(SweetAlertDialog.WARNING_TYPE);
		dialog.setCancelable(true);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		BaseModel<?> result = BaseModel.String2Bean(new String(responseBody), BaseModel.class);
		if (result == null || !"1000".equals(result.getCode())) {
			dialog.setContentText(result == null ? "服务器繁忙" : result.getMsg()).setTitleText("温馨提示")
					.setConfirmText("确定").changeAlertType(SweetAlertDialog.WARNING_TYPE);
			dialog.setCancelable(true);
			return;
		}
		dialog.dismiss();
		Intent intent = new Intent(fragment.activity, PlantActivity.class);
		// Clearing the task leaves PlantActivity as the only screen, so Back does not return to
		// the removed plant.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		fragment.activity.startActivity(intent);
		fragment.activity.finish();
	}
}
