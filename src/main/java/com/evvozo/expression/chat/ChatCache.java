/*
 * Process-wide singleton holding chat state. CallNotifier and ChatHistoryCleaner change it
 * directly through its package-private fields.
 */
package com.evvozo.expression.chat;

import com.evvozo.expression.domain.InviteMessage;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's chat data kept while the app runs: contacts and invitations. clear() drops it on logout.
 */
public class ChatCache {
	private static final ChatCache instance = new ChatCache();
	/**
	 * A Hashtable, so each single put or remove is synchronized on the map.
	 */
	final Map<String, EaseUser> contacts = new Hashtable<String, EaseUser>();
	final List<InviteMessage> inviteMessages = new ArrayList<InviteMessage>();
	int unreadInviteCount;

	public static ChatCache getInstance() {
		return instance;
	}

	public Map<String, EaseUser> getContacts() {
		// Returns a copy, so callers can iterate over it or change it without touching the cache.
		return new Hashtable<String, EaseUser>(contacts);
	}

	/**
	 * Synchronized on the instance, which is the same lock ChatHistoryCleaner takes for the
	 * invitation list.
	 */
	public synchronized void clear() {
		contacts.clear();
		inviteMessages.clear();
		unreadInviteCount = 0;
	}
}
