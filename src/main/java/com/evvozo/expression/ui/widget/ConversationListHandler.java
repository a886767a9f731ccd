/*
 * Applies a pending list refresh on the looper of the thread that created this handler: message 0
 * recopies the full conversation list into the displayed list and tells the adapter to redraw.
 * MyConversationList posts that message through scheduleRefresh, which keeps at most one queued.
 */
package com.evvozo.expression.ui.widget;

import android.os.Handler;
import android.os.Message;

class ConversationListHandler extends Handler {
	final MyConversationList conversationList;

	ConversationListHandler(MyConversationList list){
		super();
		conversationList = list;
	}
	@Override
	public void handleMessage(Message msg) {
                    switch (msg.what) {
                    case 0:
                            // Skipped until setConversations has created an adapter, so a refresh
                            // requested before then does nothing.
                            if(conversationList.adapter!=null){
                                    conversationList.adapter.clear();
                                    conversationList.conversations.clear();
                                    // Recopying from allConversations picks up changes the caller
                                    // made to the list it passed to setConversations.
                                    conversationList.conversations.addAll(conversationList.allConversations);
                                    conversationList.adapter.notifyDataSetChanged();
                            }
                    break;

                    default:
                            break;
                    }
		}
}
