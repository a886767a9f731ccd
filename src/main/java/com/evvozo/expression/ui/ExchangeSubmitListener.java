/*
 * Submits a seed exchange from MainActivity's dialog. The typed count is parsed as in
 * ExchangeTextWatcher, and zero, negative or unparsable input asks for a number. A cost above the
 * stored coins is refused; otherwise the dialog closes and requestExchange runs.
 */
package com.evvozo.expression.ui;

import android.view.View;

import com.evvozo.expression.McApplication;

class ExchangeSubmitListener implements View.OnClickListener {
	final MainActivity activity;

	ExchangeSubmitListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int count = ExchangeTextWatcher.count(activity.exchangeInput.getText());
		if (count <= 0) {
			activity.showToast("请输入要兑换的种子数");
		} else if (count * activity.exchangeRate > McApplication.getInstance().getUserSharedInfo().getMyCoin()) {
			activity.showToast("金币不足");
		} else {
			activity.exchangeDialog.dismiss();
			activity.requestExchange(count);
		}
	}
}
