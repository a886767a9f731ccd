/*
 * Base for MainActivity requests: each subclass names its result type as the type argument and
 * receives the parsed result through onResult. dialog and timer are set only when a title was
 * given, and showError picks the dialog or a toast by whether dialog is still set.
 */
package com.evvozo.expression.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.InitPlantBean;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.ParameterizedType;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cz.msebera.android.httpclient.Header;

/**
 * A MainActivity request: with a title it shows a progress dialog while it runs, which RequestTimeoutTimer turns
 * into a time-out warning after 40 s and a failure into a warning; without one it reports failures in a toast.
 * A "1000" answer hands its result, parsed as BaseModel of the subclass's type argument, to onResult.
 */
abstract class RequestDialogOwner<T> extends AsyncHttpResponseHandler {
	final MainActivity activity;
	private final String title;
	/**
	 * Set in onStart when a title exists and cleared after a successful answer; while it is set,
	 * errors are written into it.
	 */
	SweetAlertDialog dialog;
	CountDownTimer timer;

	RequestDialogOwner(MainActivity activity, String title) {
		this.activity = activity;
		this.title = title;
	}

	abstract void onResult(T result);

	@Override
	public void onStart() {
		if (title != null) {
			dialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
			dialog.setTitleText(title);
			dialog.show();
			dialog.setCancelable(false);
			// The timer is kept so that onFinish can cancel it once any answer or failure arrives,
			// and the time-out warning then never replaces a finished request's dialog.
			timer = new RequestTimeoutTimer(this, 40000, 1000).start();
		}
	}

	@Override
	public void onFinish() {
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// A missing or empty error message falls back to the server-busy text.
		showError(error == null || TextUtils.isEmpty(error.getMessage()) ? "服务器繁忙" : error.getMessage());
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String json = new String(responseBody);
		Log.d("MainActivity", json);
		BaseModel<T> model = BaseModel.String2Bean(json, TypeToken.getParameterized(BaseModel.class,
				((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]).getType());
		if (model == null || !"1000".equals(model.getCode())) {
			showError(model == null ? "服务器繁忙" : model.getMsg());
			return;
		}
		if (dialog != null) {
			dialog.dismiss();
			// Clearing the field makes later showError calls, for example from onResult, fall back
			// to a toast.
			dialog = null;
		}
		onResult(model.getResult());
	}

	void showError(String msg) {
		if (dialog != null) {
			dialog.setContentText(msg).setTitleText("温馨提示").setConfirmText("确定").changeAlertType(SweetAlertDialog.WARNING_TYPE);
			dialog.setCancelable(true);
		} else {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/** The plant the server answers becomes the current one, with its owner's seeds and coins. */
	void updatePlant(InitPlantBean plant) {
		McApplication.getInstance().initPlant = plant;
		// An answer without an owner leaves the seed and coin counts unchanged, but the plant is
		// still redrawn.
		if (plant.getOwner() != null) {
			activity.updateStats(plant.getOwner().getSeed(), plant.getOwner().getGoldCoin());
		}
		activity.refreshUi();
	}
}
