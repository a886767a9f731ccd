/*
 * Shows a feedback conversation screen. onCreate loads the layout, wires the views, takes the
 * default conversation, binds a ReplyAdapter to the list and syncs once. initViews must run before
 * the adapter is attached, because it assigns listView. Swipe-to-refresh and the send button go to
 * listener classes built with this activity.
 */
package com.evvozo.expression.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.R;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

public class CustomUmActivity extends Activity {
	private FeedbackAgent feedbackAgent;
	private ListView listView;
	EditText inputText;
	private Button sendButton;
	Conversation conversation;
	ReplyAdapter adapter;
	private final int viewTypeCount = 2;
	private final int viewTypeSelf = 0;
	private final int viewTypeOther = 1;
	private final String tag = "CustomUmActivity";
	Handler handler = new MessageHandler(this);
	SwipeRefreshLayout refreshLayout;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fb_reply_main);
		context = this;
		initViews();
		feedbackAgent = new FeedbackAgent(this);
		conversation = new FeedbackAgent(this).getDefaultConversation();
		adapter = new ReplyAdapter(this);
		listView.setAdapter(adapter);
		// Runs only after conversation and adapter are set, since syncConversation uses both.
		syncConversation();
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.listview);
		View header = View.inflate(this, R.layout.listview_header, null);

		// The header is passed as not selectable, so taps on it are ignored.
		listView.addHeaderView(header, null, false);
		sendButton = (Button) findViewById(R.id.send);
		inputText = (EditText) findViewById(R.id.input);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
		sendButton.setOnClickListener(new SendClickListener(this));
		refreshLayout.setOnRefreshListener(new RefreshListener(this));
	}

	
	/**
	 * 与友盟服务器同步数据
	 */
	final void syncConversation() {
		conversation.sync(new ConversationSyncListener(this));
		// Redraws the list at once with the data already held, while the sync result is handled by
		// the listener.
		adapter.notifyDataSetChanged();
	}

	public void onClick(View paramView) {
		switch (paramView.getId()) {
		/** 回退 */
		case R.id.returnlast:
			McApplication.getInstance().playSound(1, 0);
			this.finish();
			break;

		default:
			break;
		}
	}
}
