/*
 * Forwards chat SDK message events to VipActivity: every received message goes straight to
 * onVipMessage, on whatever thread the SDK calls back on, and all other events are ignored.
 */
package com.evvozo.expression.ui;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/** Hands each received message to the VIP screen (type "1006": VIP opened). */
class VipMessageListener implements EMMessageListener {
	final VipActivity activity;

	VipMessageListener(VipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageReceived(List<EMMessage> messages) {
		// No filtering happens here; each message in the batch is passed on in list order.
		for (EMMessage message : messages) {
			activity.onVipMessage(message);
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
