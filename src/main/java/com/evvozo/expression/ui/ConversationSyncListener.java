/*
 * Sync callbacks of the feedback conversation that ignore the reply lists and only redraw
 * CustomUmActivity's adapter.
 */
package com.evvozo.expression.ui;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.List;

/** Ends the pull-to-refresh and shows the conversation as the sync left it. */
class ConversationSyncListener implements Conversation.SyncListener {
	final CustomUmActivity activity;

	ConversationSyncListener(CustomUmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveDevReply(List<Reply> replies) {
		activity.refreshLayout.setRefreshing(false);
		activity.adapter.notifyDataSetChanged();
	}

	/**
	 * Sending a user reply redraws the list but leaves the refresh indicator as it is.
	 */
	@Override
	public void onSendUserReply(List<Reply> replies) {
		activity.adapter.notifyDataSetChanged();
	}
}
