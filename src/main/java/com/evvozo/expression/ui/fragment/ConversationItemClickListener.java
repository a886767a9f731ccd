package com.evvozo.expression.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.hyphenate.chat.EMConversation;

class ConversationItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final MyConversationListFragment myConversationListFragment;

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        EMConversation emconversation = myConversationListFragment.conversationAdapter.getConversation(i);
        myConversationListFragment.conversationSelectListener.onConversationSelected(emconversation);
    }

    ConversationItemClickListener(MyConversationListFragment myconversationlistfragment) {
        myConversationListFragment = myconversationlistfragment;
    }
}
