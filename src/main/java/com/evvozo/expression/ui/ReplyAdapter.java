/*
 * Reads CustomUmActivity.conversation's reply list on every call and keeps no copy, so a reply
 * added to the conversation is counted on the next layout pass.
 */
package com.evvozo.expression.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvozo.expression.R;
import com.umeng.fb.model.Reply;

/** The feedback conversation's replies: the user's on the right, the developers' on the left. */
class ReplyAdapter extends BaseAdapter {
	final CustomUmActivity activity;

	ReplyAdapter(CustomUmActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.conversation.getReplyList().size();
	}

	@Override
	public Reply getItem(int position) {
		return activity.conversation.getReplyList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id shifts when replies are inserted before it.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(activity, R.layout.fb_reply_item, null);
		}
		Reply reply = getItem(position);
		TextView content = (TextView) view.findViewById(R.id.reply_content);
		content.setText(reply.content);
		// Gravity is set on every bind because a recycled view keeps the gravity of the reply it
		// showed before.
		content.setGravity(Reply.TYPE_DEV_REPLY.equals(reply.type) ? Gravity.START : Gravity.END);
		return view;
	}
}
