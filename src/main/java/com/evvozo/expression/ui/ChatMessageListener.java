/*
 * Serves as both the chat message listener and the Runnable it posts, so one object is reused for
 * every refresh.
 */
package com.evvozo.expression.ui;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/** A new message lights the message icon (on the UI thread). */
class ChatMessageListener implements EMMessageListener, Runnable {
	final MainActivity activity;

	ChatMessageListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageReceived(List<EMMessage> messages) {
		// The refresh is posted so it runs on the UI thread; the message list itself is not read.
		activity.runOnUiThread(this);
	}

	/**
	 * Command messages, read and delivery receipts and message changes leave the icons as they
	 * are.
	 */
	@Override
	public void onCmdMessageReceived(List<EMMessage> messages) {
	}

	@Override
	public void onMessageReadAckReceived(List<EMMessage> messages) {
	}

	@Override
	public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
	}

	@Override
	public void onMessageChanged(EMMessage message, Object change) {
	}

	@Override
	public void run() {
		activity.refreshMenuIcons();
	}
}
