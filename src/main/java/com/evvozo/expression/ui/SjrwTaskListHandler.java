/*
 * Loads the task list and advert for SjrwActivity behind a non-cancelable progress dialog. onStart
 * creates the dialog and an SjrwCountdownTimer that recolours it and turns it into a warning after
 * 40 seconds, and onFinish cancels the timer. A "1000" reply fills the advert image and the task
 * adapter, then dismisses the dialog. Failures and error codes turn the same dialog into a warning
 * instead of toasting.
 */
package com.evvozo.expression.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvozo.expression.R;
import com.evvozo.expression.adapter.TaskAdapter;
import com.evvozo.expression.exception.ServiceException;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.SjrwAdModel;
import com.evvozo.expression.model.SjrwBean;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

class SjrwTaskListHandler extends AsyncHttpResponseHandler {
	/**
	 * Package-visible so SjrwCountdownTimer can recolour and replace it. It stays null until
	 * onStart runs.
	 */
	SweetAlertDialog dialog;
	final SjrwActivity activity;
	
	SjrwTaskListHandler(SjrwActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		dialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
		dialog.setTitleText("");
		// The dialog is only shown while the activity is not finishing, but it is still created
		// and the timer still started.
		if (!activity.isFinishing()) {
			dialog.show();
		}
		dialog.setCancelable(false);
		
		activity.timer = new SjrwCountdownTimer(this, 40000, 1000);
		activity.timer.start();
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		activity.timer.cancel();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		String msg = "";
		if (!TextUtils.isEmpty(error.getMessage())) {
			msg = error.getMessage();
		}
		dialog.setContentText(msg).setTitleText("").setConfirmText("").changeAlertType(SweetAlertDialog.WARNING_TYPE);
		Log.d("SjrwActivity", msg);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String result = new String(responseBody);
			Log.d("SjrwActivity", result);
			BaseModel<SjrwBean> base = BaseModel.String2Bean(result, new SjrwTaskListTypeToken(this).getType());
			
			if (!"1000".equals(base.getCode())) {
				throw new ServiceException(base.getMsg());
			}
			SjrwBean sjrwBean = base.getResult();
			
			List<SjrwAdModel> adList = sjrwBean.getAdvertList();
			// Only the first advert is used, and a missing or empty list hides the image.
			if (adList == null || adList.size() == 0) {
				activity.shareImage.setVisibility(View.GONE);
			}
			else {
				SjrwAdModel adModel = adList.get(0);
				Glide.with(activity)
				.load(adModel.getImageUrl())
				.centerCrop()
				.placeholder(R.drawable.sjrw_share_bg)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(activity.shareImage);
				
				// Each successful load attaches a new listener bound to the advert just shown.
				activity.shareImage.setOnClickListener(new SjrwAdClickListener(this, adModel));
			}
			
			// A new adapter replaces the previous one on every successful load.
			activity.taskAdapter = new TaskAdapter(activity, sjrwBean.getTaskList());
			activity.taskList.setAdapter(activity.taskAdapter);
			
			// The dialog may already have been turned into a timeout warning, or never shown if
			// the activity was finishing.
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
		} catch (ServiceException e) {
			// A non-"1000" code reuses the dialog to show the server message.
			dialog.setContentText(e.getMessage()).setTitleText("").setConfirmText("").changeAlertType(SweetAlertDialog.WARNING_TYPE);
		} catch (Exception e) {
			dialog.setContentText("").setTitleText("").setConfirmText("").changeAlertType(SweetAlertDialog.WARNING_TYPE);
		}
	}
}
