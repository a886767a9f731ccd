/*
 * Binds one prop to a use button: a tap passes the prop captured at construction to
 * MainActivity.usePower.
 */
package com.evvozo.expression.ui;

import android.view.View;

import com.evvozo.expression.model.MyPowerBean;

class PowerUseListener implements View.OnClickListener {
	final MainActivity activity;
	private final MyPowerBean bean;

	PowerUseListener(MainActivity activity, MyPowerBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		activity.usePower(bean);
	}
}
