/*
 * Item click handler over MessageActivity's conversation list; the clicked position picks the
 * conversation.
 */
package com.evvozo.expression.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evvozo.expression.McApplication;
import com.hyphenate.chat.EMConversation;

/** The pinned say-hello entry opens the greetings; any other conversation its chat (group chats as type 2). */
class ConversationItemClickListener implements AdapterView.OnItemClickListener {
    final MessageActivity activity;

    ConversationItemClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click sound plays before any branch, also for the greetings entry.
        McApplication.getInstance().playSound(1, 0);
        EMConversation conversation = activity.conversationList.getConversation(position);
        // Matched by its fixed user name; the return keeps it from also opening a chat.
        if ("99999923".equals(conversation.getUserName())) {
            activity.startActivity(new Intent(activity, GreetingActivity.class));
            return;
        }
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("userId", conversation.getUserName());
        // Every type other than group chat, e.g. a single chat, is sent as 1; ChatActivity gets
        // userId and chatType as extras.
        intent.putExtra("chatType", conversation.getType() == EMConversation.EMConversationType.GroupChat ? 2 : 1);
        activity.startActivity(intent);
    }
}
