/*
 * Reloads MessageActivity's conversations for chat and command messages alike; read acks, delivery
 * acks and message changes arrive here but cause no reload.
 */
package com.evvozo.expression.ui;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/** New messages reload the list. */
class MessageListenerImpl implements EMMessageListener {
    final MessageActivity activity;

    MessageListenerImpl(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // refreshConversations is the only effect, however many messages arrive in one call.
        activity.refreshConversations();
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        activity.refreshConversations();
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
