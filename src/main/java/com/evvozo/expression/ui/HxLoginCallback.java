/*
 * Both IM outcomes end in run() through runOnUiThread, where the dialog is closed and the next
 * screen chosen. A null error marks success: onSuccess saves the user before switching threads, so
 * it is stored before the splash starts, while onError fills error with the server's message.
 */
package com.evvozo.expression.ui;

import android.app.ProgressDialog;
import android.content.Intent;

import com.evvozo.expression.model.User;
import com.evvozo.expression.user.UserSession;
import com.hyphenate.EMCallBack;

/**
 * IM sign-in after the server's login: keeps the signed-in user and starts over at the splash, which loads the game.
 */
class HxLoginCallback implements EMCallBack, Runnable {
	final BaseActivity activity;
	final ProgressDialog dialog;
	final User user;
	/**
	 * Set only by onError; run() reads it to choose between a toast and the restart.
	 */
	String error;

	HxLoginCallback(LoginResponseHandler owner, User user) {
		this(owner.activity, owner.activity.loadingDialog, user);
	}

	HxLoginCallback(BaseActivity activity, ProgressDialog dialog, User user) {
		this.activity = activity;
		this.dialog = dialog;
		this.user = user;
	}

	@Override
	public void onSuccess() {
		UserSession.getInstance(activity).saveLoggedUser(user);
		activity.runOnUiThread(this);
	}

	@Override
	public void onError(int code, String message) {
		error = "登录失败：" + message;
		activity.runOnUiThread(this);
	}

	@Override
	public void onProgress(int progress, String status) {
	}

	@Override
	public void run() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (error != null) {
			activity.showToast(error);
			return;
		}
		// NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to the login
		// screen.
		activity.startActivity(new Intent(activity, SplashActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
		activity.finish();
	}
}
