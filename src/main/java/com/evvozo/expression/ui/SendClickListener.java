/*
 * Works on CustomUmActivity's input field and conversation; the reply is added locally before
 * syncing.
 */
package com.evvozo.expression.ui;

import android.text.TextUtils;
import android.view.View;

/** Adds the typed text to the feedback conversation and sends it. */
class SendClickListener implements View.OnClickListener {
	final CustomUmActivity activity;

	SendClickListener(CustomUmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String content = activity.inputText.getText().toString().trim();
		// Whitespace-only input is trimmed to empty and ignored, leaving the field untouched.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		activity.inputText.setText("");
		activity.conversation.addUserReply(content);
		activity.syncConversation();
	}
}
