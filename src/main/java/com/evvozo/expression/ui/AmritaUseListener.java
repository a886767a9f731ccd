/*
 * Click handler bound to one MyAmritaBean when created; each click passes that same bean to
 * MainActivity.useAmrita.
 */
package com.evvozo.expression.ui;

import android.view.View;

import com.evvozo.expression.model.MyAmritaBean;

class AmritaUseListener implements View.OnClickListener {
	final MainActivity activity;
	private final MyAmritaBean bean;

	AmritaUseListener(MainActivity activity, MyAmritaBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		activity.useAmrita(bean);
	}
}
