/*
 * Bridges the SDK's receive callback to ChatFragment: each received message is posted as code 0 to
 * the fragment's handler, which handles it on the UI thread; other events are ignored.
 */
package com.evvozo.expression.ui.fragment;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/** Hands each received message to the chat's handler (a reply to a greeting ends greeting mode). */
class ChatMessageListener implements EMMessageListener {
    final ChatFragment fragment;

    ChatMessageListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            // One Message per item keeps the batch order; fragment.handler must already be set
            // when this listener is registered.
            fragment.handler.obtainMessage(0, message).sendToTarget();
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
