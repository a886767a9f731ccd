/*
 * Chat conversation list built on the EMClient chat SDK. On creation it loads conversations from
 * the SDK and drops empty ones and chat rooms. Conversations flagged as say-hello in
 * ConversationExt are folded into one pinned entry, and the rest are sorted with
 * ConversationTimeComparator. Listeners built with this activity report SDK events: a connection
 * listener lives from creation to destruction, and a message listener from resume to stop. Later
 * reloads are requested through refreshConversations, which posts message 2 to the handler. The
 * network banner in the container is shown or hidden by showNetworkTip and hideNetworkTip.
 */
package com.evvozo.expression.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.McHelper;
import com.evvozo.expression.R;
import com.evvozo.expression.model.ConversationExt;
import com.evvozo.expression.model.ConversationExtDao;
import com.evvozo.expression.user.UserSession;
import com.evvozo.expression.ui.widget.MyConversationList;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMConversationListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMConversation.EMConversationType;
import com.hyphenate.util.NetUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 会话列表
 */
public class MessageActivity extends BaseActivity {

	protected MyConversationList conversationList;
	protected List<EMConversation> conversations = new ArrayList<EMConversation>();
	protected boolean isFirstLoad;
	/**
	 * Set when the account is in conflict; it is saved so a rebuilt screen closes itself.
	 */
	protected boolean isConflict;

	protected FrameLayout container;
	protected EMConversationListener conversationListener = new ConversationListenerImpl(this);
	protected EMConnectionListener connectionListener = new ConnectionListenerImpl(this);
	protected Handler handler = new MessageHandler(this);
	EMMessageListener messageListener = new MessageListenerImpl(this);
	protected InputMethodManager inputMethodManager;
	private TextView networkTipText;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (isConflict) {
			outState.putBoolean("isConflict", true);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After an account conflict, the recreated activity closes and sets up no views or
		// listeners.
		if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
			finish();
			return;
		}
		initView();
		initData();
	}

	private void initView() {
		setContentView(R.layout.activity_message);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		conversationList = (MyConversationList) findViewById(R.id.list_view);
		container = (FrameLayout) findViewById(R.id.container);

		LinearLayout networkTipView = (LinearLayout) View.inflate(this, R.layout.em_chat_neterror_item, null);
		container.addView(networkTipView);
		networkTipText = (TextView) networkTipView.findViewById(R.id.text_notice);
	}

	private void initData() {
		conversations.clear();
		conversations.addAll(loadConversations());
		conversationList.setConversations(conversations);

		// The connection listener registered here is removed only in onDestroy.
		EMClient.getInstance().addConnectionListener(connectionListener);

		conversationList.setOnTouchListener(new ConversationListTouchListener(this));
		registerForContextMenu(conversationList);
		conversationList.setOnItemClickListener(new ConversationItemClickListener(this));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_button:
			McApplication.getInstance().playSound(1, 0);
			finish();
			break;
		case R.id.mark_button:
			McApplication.getInstance().playSound(1, 0);
			Intent intent = new Intent(this, MarkActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * A conversation is kept only if it has messages and is not a chat room, and its
	 * ConversationExt row is looked up by the conversation's user name. For example, two flagged
	 * conversations with 3 and 2 unread messages become one entry at index 0 whose ext field is
	 * "5", and neither appears separately.
	 */
	protected List<EMConversation> loadConversations() {
		EMClient.getInstance().chatManager().loadAllConversations();
		Map<String, EMConversation> map = EMClient.getInstance().chatManager().getAllConversations();
		List<Pair<Long, EMConversation>> pairs = new ArrayList<Pair<Long, EMConversation>>();
		ConversationExtDao dao = McApplication.getInstance().getDaoSession().getConversationExtDao();
		boolean setTop = false;
		int unreadMsgCount = 0;
		// The SDK's map is iterated while holding its lock.
		synchronized (map) {
			for (EMConversation conversation : map.values()) {
				if (conversation.getAllMessages().size() != 0 && conversation.getType() != EMConversationType.ChatRoom) {
					ConversationExt convExt = dao.load(conversation.getUserName());
					// 若要设为首位，进行跳过
					if (convExt != null && convExt.getInSayHello()) {
						if (convExt.getInSayHello()) {
							setTop = true;
							unreadMsgCount += conversation.getUnreadMsgCount();
						}
						continue;
					}
					// The last message's time is paired with the conversation as the sort key.
					pairs.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
				}
			}
		}

		// An exception from sorting is swallowed, which leaves the pairs in map iteration order.
		try {
			sortConversations(pairs);
		} catch (Exception e) {
		}

		List<EMConversation> sortedconversations = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> pair : pairs) {
			sortedconversations.add(pair.second);
		}
		// 单独创建打招呼会话
		if (setTop) {
			// The true argument makes the SDK create this conversation if it does not exist yet.
			EMConversation sayhello = EMClient.getInstance().chatManager().getConversation("99999923",
					EMConversationType.Chat, true);
			sayhello.setExtField("" + unreadMsgCount);
			sortedconversations.add(0, sayhello);
		}
		return sortedconversations;
	}

	/**
	 * 根据最后一条消息的时间排序
	 */
	private void sortConversations(List<Pair<Long, EMConversation>> conversationList) {
		Collections.sort(conversationList, new ConversationTimeComparator(this));
	}

	protected void hideKeyboard() {
		// The keyboard is hidden only if the window's soft input mode is not already hidden and
		// some view has focus.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	protected void hideNetworkTip() {
		container.setVisibility(View.GONE);
	}

	protected void showNetworkTip() {
		container.setVisibility(View.VISIBLE);
		boolean network = NetUtils.hasNetwork(this);
		// With a network present the fault is the chat server connection, so that message is
		// shown; otherwise the no-network text is shown.
		if (network) {
			networkTipText.setText(R.string.can_not_connect_chat_server_connection);
		} else {
			networkTipText.setText(R.string.the_current_network);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// The pinned conversation gets no menu, so it cannot be deleted.
		if (conversations.get(((AdapterView.AdapterContextMenuInfo) menuInfo).position).getUserName().equals("99999923")) {
			return;
		}
		getMenuInflater().inflate(R.menu.delete_message, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		EMConversation tobeDeleteCons = conversationList.getConversation(menuInfo.position);
		if (tobeDeleteCons != null) {
			// Deletion clears the conversation in the SDK along with its messages, the user entry
			// in the session and the ConversationExt row, then requests a reload.
			EMClient.getInstance().chatManager().deleteConversation(tobeDeleteCons.getUserName(), true);
			UserSession.getInstance(this).deleteUser(tobeDeleteCons.getUserName());

			McApplication.getInstance().getDaoSession().getConversationExtDao().deleteByKey(tobeDeleteCons.getUserName());

			refreshConversations();
		}
		return true;
	}

	public void refreshConversations() {
		// Requests coalesce: if a refresh message is already queued, no second one is posted.
		if (!handler.hasMessages(2)) {
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// isFirstLoad suppresses the reload on resume while it is true.
		if (!isFirstLoad) {
			refreshConversations();
		}
		McHelper.getInstance().pushActivity(this);
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
	}

	@Override
	protected void onStop() {
		// The listener and the activity stack entry added in onResume are undone here in reverse
		// order.
		EMClient.getInstance().chatManager().removeMessageListener(messageListener);
		McHelper.getInstance().popActivity(this);
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EMClient.getInstance().removeConnectionListener(connectionListener);
	}

}
