/*
 * Dispatches message codes to the fragment on the handler's looper: 1 and 0 come from
 * ConnectionStateListener, and 2 reloads the conversation list. Any other code is ignored.
 */
package com.evvozo.expression.ui.fragment;

import android.os.Handler;
import android.os.Message;

class ConversationHandler extends Handler {
    final MyConversationListFragment fragment;

    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 1: // '\001'
                fragment.onConnectionConnected();
                break;

            case 0: // '\0'
                fragment.onConnectionDisconnected();
                break;

            case 2: // '\002'
                // 刷新
                fragment.conversationList.clear();
                fragment.conversationList.addAll(fragment.loadConversationList());
                fragment.conversationAdapter.refresh();
                break;
        }
    }

    ConversationHandler(MyConversationListFragment fragment) {
        this.fragment = fragment;
    }
}
