/*
 * Loads the stamina props under RequestDialogOwner's loading dialog and hands the result to
 * showPowerDialog.
 */
package com.evvozo.expression.ui;

import android.view.View;

import com.evvozo.expression.model.MyPowerBean;

/** The stamina prop; the tapped view stays disabled while it loads. */
class PowerCurrentCallback extends RequestDialogOwner<MyPowerBean> {
	private final View view;

	PowerCurrentCallback(MainActivity activity, View view) {
		super(activity, "正在加载");
		this.view = view;
	}

	@Override
	public void onStart() {
		// Calling super keeps the base class's start and finish handling; the view is optional,
		// and null skips the enable toggling.
		super.onStart();
		if (view != null) {
			view.setEnabled(false);
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (view != null) {
			view.setEnabled(true);
		}
	}

	@Override
	void onResult(MyPowerBean bean) {
		activity.showPowerDialog(bean);
	}
}
