package com.evvozo.expression.ui;

import android.text.TextUtils;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.exception.ServiceException;
import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.PotBean;
import com.evvozo.expression.model.SellPropBean;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Drives the pot sale request's UI. onStart shows a non-cancelable progress dialog and starts a
 * timeout timer stored on the fragment, and onFinish cancels that timer. On success the coins,
 * seeds and pot list are updated; otherwise the same dialog turns into a warning. The timer and
 * this handler share progressDialog.
 */
class PotSellResponseHandler extends AsyncHttpResponseHandler {
	final CkMyPotFragment fragment;
	SweetAlertDialog progressDialog;
	PotSellResponseHandler(CkMyPotFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		progressDialog = new SweetAlertDialog(fragment.context, SweetAlertDialog.PROGRESS_TYPE);
		progressDialog.setTitleText("");
		progressDialog.show();
		progressDialog.setCancelable(false);
		// 1000 * 40 ms is 40,000 ms, or 40 seconds. The one-second ticks do nothing; only expiry
		// matters.
		fragment.countDownTimer = new PotSellTimeoutTimer(this, 1000 * 40, 1000);
		fragment.countDownTimer.start();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Stops the timer once a response or failure has arrived, before it can overwrite the
		// dialog.
		fragment.countDownTimer.cancel();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		progressDialog.setContentText(TextUtils.isEmpty(error.getMessage()) ? ""
				: error.getMessage()).setTitleText("")
				.setConfirmText("").changeAlertType(SweetAlertDialog.WARNING_TYPE);
				Log.d("", TextUtils.isEmpty(error.getMessage()) ? ""
						: error.getMessage());
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
		String jsonString = new String(responseBody);
		Log.d("", jsonString);
		BaseModel<SellPropBean> result = BaseModel.String2Bean(jsonString, new PotSellTypeToken(this)
				.getType());
		// Any code other than "1000" raises ServiceException, so the server message lands in the
		// warning dialog.
		if (!"1000".equals(result.getCode())) {
			throw new ServiceException(result.getMsg());
		}
		fragment.updateStats(result.getResult().getGardener().getGoldCoin(), result.getResult().getGardener().getSeed());
		McApplication.getInstance().playSound(10, 0);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		// selectedIndex is read after the response arrives, so it must still point at the pot that
		// was sold.
		PotBean potBean = fragment.potAdapter.getItem(fragment.selectedIndex);
		int quantity = result.getResult().getQuantity();
		// The server's remaining count decides the list. 0 removes the pot; otherwise, for
		// example, 5 left sets its quantity to 5.
		if(quantity == 0){
			fragment.potAdapter.remove(potBean);
		}else{
			potBean.setQuantity(quantity);
		}
		fragment.potAdapter.notifyDataSetChanged();
		} catch (ServiceException e) {
			progressDialog.setContentText(e.getMessage()).setTitleText("").
			setConfirmText("").changeAlertType(SweetAlertDialog.WARNING_TYPE);
		} catch(Exception e) {
			progressDialog.setContentText("").setTitleText("").
			setConfirmText("").changeAlertType(SweetAlertDialog.WARNING_TYPE);
		}
	}

}
