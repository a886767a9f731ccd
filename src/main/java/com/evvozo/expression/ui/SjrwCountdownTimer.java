/*
 * Animates the progress dialog owned by SjrwTaskListHandler for up to 40 seconds. Each tick moves
 * activity.pendingPosition forward and recolours the dialog's progress bar from a fixed sequence
 * for positions 0 to 6. When time runs out before the handler cancels the timer, the position is
 * reset to -1 and a dialog still on screen becomes a warning.
 */
package com.evvozo.expression.ui;

import android.os.CountDownTimer;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evvozo.expression.R;

class SjrwCountdownTimer extends CountDownTimer {
	final SjrwTaskListHandler handler;

	SjrwCountdownTimer(SjrwTaskListHandler handler, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.handler = handler;
	}

	@Override
	public void onFinish() {
		// Resetting to -1 lets the first tick of the next run land on case 0.
		handler.activity.pendingPosition = -1;
		// The dialog may already have been dismissed by a successful load, so only a showing
		// dialog is changed.
		if (handler.dialog != null && handler.dialog.isShowing()) {
			handler.dialog.setContentText("网络不给力，请求超时~").setTitleText("").setConfirmText("").changeAlertType(SweetAlertDialog.WARNING_TYPE);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// The first tick reaches case 0 only if pendingPosition was -1 beforehand, as onFinish
		// leaves it. For example, ticks one to seven give positions 0 to 6, and any later tick
		// falls to default and keeps the last colour.
		handler.activity.pendingPosition += 1;
		switch (handler.activity.pendingPosition) {
		case 0:
			handler.dialog.getProgressHelper().setBarColor(handler.activity.getResources().getColor(R.color.story_yellow));
			break;
		case 1:
			handler.dialog.getProgressHelper().setBarColor(handler.activity.getResources().getColor(R.color.home_footer_gift));
			break;
		case 2:
			handler.dialog.getProgressHelper().setBarColor(handler.activity.getResources().getColor(R.color.personal_title));
			break;
		case 3:
			handler.dialog.getProgressHelper().setBarColor(handler.activity.getResources().getColor(R.color.blue));
			break;
		case 4:
			handler.dialog.getProgressHelper().setBarColor(handler.activity.getResources().getColor(R.color.home_theme));
			break;
		case 5:
			handler.dialog.getProgressHelper().setBarColor(handler.activity.getResources().getColor(R.color.home_notice));
			break;
		case 6:
			handler.dialog.getProgressHelper().setBarColor(handler.activity.getResources().getColor(R.color.personal_title));
			break;
		default:
			break;
		}
	}
}
