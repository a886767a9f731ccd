/*
 * Handles the menu dialog's cancel button: a click plays a sound effect and then dismisses the
 * dialog it was built with.
 */
package com.evvozo.expression.ui.cview;

import android.app.Dialog;
import android.view.View;

import com.evvozo.expression.McApplication;

class CancelClickListener implements View.OnClickListener {
	final MenuDialog owner;
	private final Dialog dialog;

	CancelClickListener(MenuDialog owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		//播放音效
		McApplication.getInstance().playSound(2, 0);
		dialog.dismiss();
	}
}
