package com.evvozo.expression.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvozo.expression.model.BaseModel;
import com.evvozo.expression.model.PropBean;
import com.evvozo.expression.user.UserSession;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.game.UMGameAgent;

import cz.msebera.android.httpclient.Header;

/**
 * Handles a request tied to one prop. onStart logs, shows a non-cancelable progress dialog and
 * starts a 40-second PropBuyTimeoutTimer kept in this handler's own timer field; onFinish cancels
 * it. On a success code the dialog closes and the fragment opens the prop. Otherwise the dialog
 * becomes a cancelable warning.
 */
class PropBuyResponseHandler extends AsyncHttpResponseHandler {
	final CkMyPropFragment fragment;
	SweetAlertDialog progressDialog;
	CountDownTimer timer;
	private final PropBean prop;
	PropBuyResponseHandler(CkMyPropFragment fragment, PropBean prop) {
		this.fragment = fragment;
		this.prop = prop;
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d("CkMyPropFragment", String.format("", UserSession
				.getInstance(fragment.context).getLoggedUserId(),
				prop.getType()));
		progressDialog = new SweetAlertDialog(fragment.context,
				SweetAlertDialog.PROGRESS_TYPE);
		progressDialog.setTitleText("");
		progressDialog.show();
		progressDialog.setCancelable(false);
		// The timer lives on this handler rather than on the fragment, so each request holds its
		// own.
		timer = new PropBuyTimeoutTimer(this, 1000 * 40, 1000);
		timer.start();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		timer.cancel();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		progressDialog.setContentText(TextUtils.isEmpty(error.getMessage()) ? ""
				: error.getMessage()).setTitleText("")
				.setConfirmText("").changeAlertType(SweetAlertDialog.WARNING_TYPE);
		// Making the warning cancelable lets the user dismiss it after a failure.
		progressDialog.setCancelable(true);
		Log.d("CkMyPropFragment", TextUtils.isEmpty(error.getMessage()) ? ""
				: error.getMessage());
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String jsonString = new String(responseBody);
		Log.d("CkMyPropFragment", jsonString);
		BaseModel<Boolean> result = BaseModel.String2Bean(jsonString, new PropBuyTypeToken(this)
				.getType());
		// Success needs a non-empty body, a parsed result and code "1000". A null result falls to
		// the else branch, which then shows no server message.
		if (!TextUtils.isEmpty(jsonString)
				&& result != null && "1000".equals(result.getCode())) {
			/**
			 * 友盟游戏统计-消耗道具:上报
			 */
			UMGameAgent.use(prop.getName(), 1, 0.0);
			if (progressDialog != null) {
				progressDialog.cancel();
			}
			// The prop is opened only after the usage report and after the progress dialog is
			// closed.
			fragment.openProp(prop);
		} else {
			progressDialog.setContentText(result == null ? "" : result.getMsg()).setTitleText("").setConfirmText("").changeAlertType(
					SweetAlertDialog.WARNING_TYPE);
			progressDialog.setCancelable(true);
		}
	}

}
