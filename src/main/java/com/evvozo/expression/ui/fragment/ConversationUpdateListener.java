/*
 * Forwards the chat SDK's conversation-update callback to the fragment's refresh(), so the shown
 * list is rebuilt whenever conversations change.
 */
package com.evvozo.expression.ui.fragment;

import com.hyphenate.EMConversationListener;

class ConversationUpdateListener implements EMConversationListener {

    final MyConversationListFragment myConversationListFragment;

    public void onCoversationUpdate() {
        myConversationListFragment.refresh();
    }

    ConversationUpdateListener(MyConversationListFragment fragment) {
        myConversationListFragment = fragment;
    }
}
