/*
 * SDK conversation callback that reloads MessageActivity's conversation list whenever
 * onCoversationUpdate fires.
 */
package com.evvozo.expression.ui;

import com.hyphenate.EMConversationListener;

class ConversationListenerImpl implements EMConversationListener {
    final MessageActivity activity;

    ConversationListenerImpl(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCoversationUpdate() {
        activity.refreshConversations();
    }
}
