/*
 * Closes the adapter's result dialog after playing a sound; the dialog object stays on the adapter
 * and is reused.
 */
package com.evvozo.expression.adapter;

import android.view.View;

import com.evvozo.expression.McApplication;

class DialogCancelListener implements View.OnClickListener {
	private McGridAdapter grid = null;
	
	public DialogCancelListener(McGridAdapter grid) {
		this.grid = grid;
	}

	@Override
	public void onClick(View v) {
		McApplication.getInstance().playSound(1, 0);
		this.grid.dialog.cancel();
	}
}
