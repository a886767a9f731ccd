/*
 * Handler for the greeting screen that dispatches on msg.what: 0 shows the container, 1 hides it,
 * and 2 reloads the sorted conversations and schedules a list refresh.
 */
package com.evvozo.expression.ui;

import android.os.Handler;
import android.os.Message;

class GreetingHandler extends Handler {
    final GreetingActivity activity;

    GreetingHandler(GreetingActivity greetingActivity) {
        this.activity = greetingActivity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 0:
                activity.showContainer();
                break;
            case 1:
                activity.hideContainer();
                break;
            case 2:
                // The list is cleared and refilled in place rather than replaced, so anything
                // holding this list instance sees the new sorted contents.
                activity.conversations.clear();
                activity.conversations.addAll(activity.loadSortedConversations());

                activity.conversationList.scheduleRefresh();
                break;
        }
    }
}
