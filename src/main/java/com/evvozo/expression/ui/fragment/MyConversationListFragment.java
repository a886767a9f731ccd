/*
 * Shows the chat SDK's conversations in a MyConversationList under a network banner. initViews,
 * run after onCreateView, fills the adapter once from loadConversationList and attaches the click
 * and touch helpers. A connection listener, added there and removed in onDestroy, toggles the
 * banner, and refresh queues code 2 on ConversationHandler.
 */
package com.evvozo.expression.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvozo.expression.R;
import com.evvozo.expression.ui.widget.MyConversationList;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.util.NetUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Fragment form of ui.MessageActivity's conversation list, run through the helpers beside it (handler, listeners,
 * comparator); a host sets conversationSelectListener. Newest conversation first.
 */
public class MyConversationListFragment extends BaseFragment {
	Handler handler = new ConversationHandler(this);
	boolean isConflict;
	List<EMConversation> conversationList = new ArrayList<EMConversation>();
	MyConversationList conversationAdapter;
	public ConversationSelectListener conversationSelectListener;
	private EMConnectionListener connectionListener = new ConnectionStateListener(this);
	private View networkTip;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		// Inflated against root for its layout params but attached by hand; it stays hidden until
		// a disconnect.
		networkTip = inflater.inflate(R.layout.em_chat_neterror_item, root, false);
		networkTip.setVisibility(View.GONE);
		root.addView(networkTip);
		conversationAdapter = new MyConversationList(getActivity(), null);
		root.addView(conversationAdapter);
		return root;
	}

	@Override
	protected void initViews() {
		// Runs from onActivityCreated, after onCreateView, so conversationAdapter already exists.
		conversationList.addAll(loadConversationList());
		conversationAdapter.setConversations(conversationList);
		conversationAdapter.setOnItemClickListener(new ConversationItemClickListener(this));
		conversationAdapter.setOnTouchListener(new ConversationTouchListener(this));
		// Must stay paired with the removal in onDestroy.
		EMClient.getInstance().addConnectionListener(connectionListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EMClient.getInstance().removeConnectionListener(connectionListener);
	}

	void onConnectionConnected() {
		networkTip.setVisibility(View.GONE);
	}

	void onConnectionDisconnected() {
		// Shows the banner, with text picked by NetUtils.hasNetwork: with a network present it
		// uses the cannot-reach-chat-server string, and with none the current-network string.
		networkTip.setVisibility(View.VISIBLE);
		((TextView) networkTip.findViewById(R.id.text_notice)).setText(NetUtils.hasNetwork(activity)
				? R.string.can_not_connect_chat_server_connection : R.string.the_current_network);
	}

	List<EMConversation> loadConversationList() {
		Map<String, EMConversation> map = EMClient.getInstance().chatManager().getAllConversations();
		List<Pair<Long, EMConversation>> pairs = new ArrayList<Pair<Long, EMConversation>>();
		// The loop holds the map's own lock, so code that locks the same map cannot change it
		// mid-iteration.
		synchronized (map) {
			for (EMConversation conversation : map.values()) {
				// Conversations without messages are left out, and each kept one is paired with
				// its last message time, so the sort compares fixed keys.
				if (conversation.getAllMessages().size() != 0) {
					pairs.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
				}
			}
		}
		// The order comes from ConversationTimeComparator over the pairs; only the conversations
		// are then copied out.
		Collections.sort(pairs, new ConversationTimeComparator(this));
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> pair : pairs) {
			list.add(pair.second);
		}
		return list;
	}

	void hideSoftKeyboard() {
		// No focused view means no keyboard window to hide, so nothing happens.
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	void refresh() {
		// Coalesces calls: while a code-2 message waits in the queue, further calls add nothing,
		// so a burst of refreshes costs one.
		if (!handler.hasMessages(2)) {
			handler.sendEmptyMessage(2);
		}
	}
}
