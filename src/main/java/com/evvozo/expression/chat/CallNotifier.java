/*
 * Writes contacts into ChatCache's shared contacts map, keyed by username; the context passed in
 * is not kept.
 */
package com.evvozo.expression.chat;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * Saves and deletes contacts in the chat cache.
 */
public class CallNotifier {
	public CallNotifier(Context context) {
	}

	public void saveContact(EaseUser user) {
		// A second save with the same username replaces the earlier user.
		ChatCache.getInstance().contacts.put(user.getUsername(), user);
	}

	public void deleteContact(String username) {
		ChatCache.getInstance().contacts.remove(username);
	}
}
