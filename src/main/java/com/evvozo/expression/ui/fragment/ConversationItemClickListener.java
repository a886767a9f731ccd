/*
 * Turns a tap on the conversation list into a selection. The tapped position is looked up in the
 * fragment's adapter, and the resulting conversation is passed to the fragment's
 * ConversationSelectListener.
 */
package com.evvozo.expression.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.hyphenate.chat.EMConversation;

class ConversationItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final MyConversationListFragment myConversationListFragment;

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position is resolved through the adapter, which maps list rows to conversations.
        EMConversation conversation = myConversationListFragment.conversationAdapter.getConversation(position);
        myConversationListFragment.conversationSelectListener.onConversationSelected(conversation);
    }

    ConversationItemClickListener(MyConversationListFragment fragment) {
        myConversationListFragment = fragment;
    }
}
