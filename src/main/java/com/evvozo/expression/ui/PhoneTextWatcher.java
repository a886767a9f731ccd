/*
 * Empties the code field on every change to the phone number, typed or pasted, since onTextChanged
 * runs for each edit; the other two callbacks do nothing.
 */
package com.evvozo.expression.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A changed phone number clears the code typed for the old one.
 */
class PhoneTextWatcher implements TextWatcher {
	final LoginByPhoneActivity activity;

	PhoneTextWatcher(LoginByPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.passwordEdit.setText(null);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
