// Stand-in for Umeng's feedback service (not rebuilt): one conversation kept in memory; it has no screen of its own.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {
	private static final Conversation conversation = new Conversation();

	public FeedbackAgent(Context context) {
	}

	/**
	 * Empty here; Umeng's opens its feedback screen.
	 */
	public void startFeedbackActivity() {
	}

	public Conversation getDefaultConversation() {
		return conversation;
	}
}
