/*
 * Handles a tap on one menu row: plays a sound, closes the dialog, then passes the row's text to
 * the caller's callback.
 */
package com.evvozo.expression.ui.cview;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.evvozo.expression.McApplication;

class MenuItemClickListener implements View.OnClickListener {
	final MenuDialog owner;
	private final Dialog dialog;
	private final OnTextSelectedListener callback;
	private final TextView textView;

	MenuItemClickListener(MenuDialog owner, Dialog dialog, OnTextSelectedListener callback, TextView textView) {
		this.owner = owner;
		this.dialog = dialog;
		this.callback = callback;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		//播放音效
		McApplication.getInstance().playSound(1, 0);
		dialog.dismiss();
		// The text is read from the row's TextView at click time, after the dialog is dismissed.
		callback.onTextSelected(textView.getText().toString());
	}
}
