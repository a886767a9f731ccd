/*
 * Deletes the ConversationExt row keyed by the username through the application-wide DAO session;
 * the constructor stores nothing.
 */
package com.evvozo.expression.storage;

import android.content.Context;

import com.evvozo.expression.McApplication;

/**
 * Drops what the app keeps about a deleted conversation: its ConversationExt record.
 */
public class ChatHistoryCleaner {
	public ChatHistoryCleaner(Context context) {
	}

	public void clean(String username) {
		McApplication.getInstance().getDaoSession().getConversationExtDao().deleteByKey(username);
	}
}
