/*
 * Passes each received chat message to GardenActivity.onMessageReceived, one at a time and in list
 * order. Command messages, read and delivery acknowledgements and message changes are ignored.
 */
package com.evvozo.expression.ui;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/** Hands each received message to the garden (type "1007": pick success). */
class GardenMessageListener implements EMMessageListener {
	final GardenActivity activity;

	GardenMessageListener(GardenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageReceived(List<EMMessage> messages) {
		for (EMMessage message : messages) {
			activity.onMessageReceived(message);
		}
	}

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
}
