/*
 * Keeps the exchange dialog's tip in step with the typed seed count, checked against the stored
 * coin total.
 */
package com.evvozo.expression.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.evvozo.expression.McApplication;

/** Shows what the typed number of seeds costs in gold coins, or that the coins are too few. */
class ExchangeTextWatcher implements TextWatcher {
	final MainActivity activity;

	ExchangeTextWatcher(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns the trimmed text as an int, or 0 when it is empty, not a number or out of int range;
	 * a leading minus gives a negative count.
	 */
	static int count(CharSequence s) {
		try {
			return Integer.parseInt(s.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// E.g. a rate of 10 and an input of 25 cost 250; with 200 coins the tip reports too few
		// coins.
		int cost = count(s) * activity.exchangeRate;
		if (cost > McApplication.getInstance().getUserSharedInfo().getMyCoin()) {
			activity.exchangeTip.setText("金币不足");
		} else {
			activity.exchangeTip.setText("需要" + cost + "金币");
		}
	}
}
