/*
 * Runs on the Looper of the thread that created it; codes other than 0, 1 and 2 are ignored.
 */
package com.evvozo.expression.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/** MessageActivity's: 0 network banner, 1 no banner, 2 reload the conversations. CustomUmActivity keeps one and sends it nothing. */
class MessageHandler extends Handler {
    final MessageActivity activity;

    MessageHandler(Activity owner) {
        // Any other owner leaves activity null, so messages may only be sent to a handler owned by
        // a MessageActivity.
        activity = owner instanceof MessageActivity ? (MessageActivity) owner : null;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            activity.showNetworkTip();
            break;
        case 1:
            activity.hideNetworkTip();
            break;
        case 2:
            // The list is refilled in place rather than replaced, then the list view is asked to
            // refresh.
            activity.conversations.clear();
            activity.conversations.addAll(activity.loadConversations());
            activity.conversationList.scheduleRefresh();
            break;
        }
    }
}
