/*
 * Drives a progress dialog for a plant sale on CkMyPetFragment and turns it into a warning on
 * time-out, on failure or on a non-"1000" answer. On success it saves the gardener's new coins and
 * seeds, plays a sound, closes the dialog and updates the selected row. The timer lives in
 * fragment.countDownTimer so that onFinish can cancel it.
 */
package com.evvozo.expression.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.PetBean;
import com.evvozo.expression.model.SellPropBean;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/** Sale of plants to the system: stores the new coins and seeds, and the quantity left. */
class SellPlantCallback extends AsyncHttpResponseHandler {
	final CkMyPetFragment fragment;
	SweetAlertDialog dialog;

	SellPlantCallback(CkMyPetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		dialog = new SweetAlertDialog(fragment.context, SweetAlertDialog.PROGRESS_TYPE);
		dialog.setTitleText("");
		dialog.show();
		dialog.setCancelable(false);
		fragment.countDownTimer = new CountDownTimer(40000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				// Only a dialog still on screen is turned into the time-out warning; a closed one
				// is left alone.
				if (dialog.isShowing()) {
					dialog.setContentText("网络不给力，请求超时~").setTitleText("").setConfirmText("").changeAlertType(SweetAlertDialog.WARNING_TYPE);
				}
			}
		}.start();
	}

	@Override
	public void onFinish() {
		fragment.countDownTimer.cancel();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		dialog.setContentText(TextUtils.isEmpty(error.getMessage()) ? "" : error.getMessage()).setTitleText("")
				.setConfirmText("").changeAlertType(SweetAlertDialog.WARNING_TYPE);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		BaseModel<SellPropBean> result = BaseModel.String2Bean(new String(responseBody),
				new TypeToken<BaseModel<SellPropBean>>() {}.getType());
		if (result == null || !"1000".equals(result.getCode())) {
			dialog.setContentText(result == null ? "" : result.getMsg()).setTitleText("").setConfirmText("").changeAlertType(SweetAlertDialog.WARNING_TYPE);
			return;
		}
		// saveCounts takes coins first, then seeds.
		fragment.saveCounts(result.getResult().getGardener().getGoldCoin(), result.getResult().getGardener().getSeed());
		McApplication.getInstance().playSound(10, 0);
		dialog.cancel();
		// The row is looked up by the fragment's selectedPosition as it stands when the answer
		// arrives.
		PetBean bean = fragment.adapter.getItem(fragment.selectedPosition);
		// If the answer reports 3 left, the row shows 3; 0 removes the row.
		if (result.getResult().getQuantity() == 0) {
			fragment.adapter.remove(bean);
		} else {
			bean.setQuantity(result.getResult().getQuantity());
		}
		// One notify covers both the removal and the changed quantity.
		fragment.adapter.notifyDataSetChanged();
	}
}
