/*
 * Handles taps on the popup's OK button: each tap shows the next stacked message from
 * PopupTipManager, and once the stack is empty the popup closes.
 */
package com.evvozo.expression.ui.widget;

import android.view.View;

class PopupClickListener implements View.OnClickListener {

	final PopupTipManager manager;
	
	PopupClickListener(PopupTipManager manager){
		this.manager = manager;
	}
	
	@Override
	public void onClick(View v) {
		if(manager.messages.isEmpty()){
			manager.dismiss();
		} else {
			String msg = manager.messages.pop();
			manager.messageView.setText(msg);
		}
		
		
	}

}
