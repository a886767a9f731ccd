/*
 * When a conversation row is tapped, plays sound 1, reads the conversation at that position and
 * starts ChatActivity with its user name as the "userId" extra.
 */
package com.evvozo.expression.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evvozo.expression.McApplication;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final GreetingActivity activity;

    ContactItemClickListener(GreetingActivity greetingActivity) {
        this.activity = greetingActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // 播放音效
        McApplication.getInstance().playSound(1, 0);

        // position indexes the activity's conversation list directly, so that list must hold the
        // same items, in the same order, as the rows shown.
        String userId = activity.conversationList.getConversation(position).getUserName();

        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }
}
