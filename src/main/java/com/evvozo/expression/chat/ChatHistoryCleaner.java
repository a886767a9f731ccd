/*
 * Invitation store over ChatCache's shared list. Every list access locks the cache instance,
 * matching ChatCache.clear.
 */
package com.evvozo.expression.chat;

import android.content.Context;

import com.evvozo.expression.domain.InviteMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the invitation messages in the chat cache, with their unread count.
 */
public class ChatHistoryCleaner {
	private final ChatCache cache = ChatCache.getInstance();

	public ChatHistoryCleaner(Context context) {
	}

	public void saveInviteMessage(InviteMessage message) {
		synchronized (cache) {
			cache.inviteMessages.add(message);
		}
	}

	public void updateStatus(int unreadCount) {
		// Sets the count outright rather than adding to it.
		cache.unreadInviteCount = unreadCount;
	}

	public void deleteMessage(String from) {
		synchronized (cache) {
			// Removes every invitation whose sender equals from, going through the iterator so the
			// list can shrink during the loop.
			for (Iterator<InviteMessage> it = cache.inviteMessages.iterator(); it.hasNext(); ) {
				if (it.next().getFrom().equals(from)) {
					it.remove();
				}
			}
		}
	}

	public List<InviteMessage> getMessagesList() {
		synchronized (cache) {
			// A copy is returned, so callers can read it after the lock is released.
			return new ArrayList<InviteMessage>(cache.inviteMessages);
		}
	}
}
