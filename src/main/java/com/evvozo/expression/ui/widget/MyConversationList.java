/*
 * A ListView that shows conversations through a ConversationAdapter. setConversations keeps the
 * caller's list as the full source, copies it into the list the adapter displays and installs a
 * new adapter. refresh and scheduleRefresh later post message 0 to ConversationListHandler, which
 * recopies the source into the displayed list. Styling values are read from XML once, at
 * construction, and handed to every new adapter.
 */
package com.evvozo.expression.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ListView;

import com.evvozo.expression.R;
import com.evvozo.expression.adapter.ConversationAdapter;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.List;

public class MyConversationList extends ListView {
	
	protected Context context;
	protected final int initialCount = 0;
	protected ConversationAdapter adapter;
	protected List<EMConversation> conversations = new ArrayList<EMConversation>();
	/**
	 * Held by reference, not copied; null until setConversations runs, and the source every
	 * refresh recopies from.
	 */
	protected List<EMConversation> allConversations = null;

	/**
	 * Created during field initialisation, so it binds to the looper of the thread that constructs
	 * the view.
	 */
	Handler handler = new ConversationListHandler(this);

	protected int selectedColor;
	protected int normalColor;
	protected int dividerColor;
	protected int dividerHeight;
	protected int itemPadding;
	protected float cornerRadius;

	public MyConversationList(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public MyConversationList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		this.context = context;
		// Indices 0 to 5 follow the order of the EaseConversationList styleable; the array is
		// recycled as soon as all six values are read.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EaseConversationList);
		selectedColor = typedArray.getColor(0, R.color.conversation_item_selected);
		normalColor = typedArray.getColor(1, R.color.conversation_item_normal);
		dividerColor = typedArray.getColor(2, R.color.conversation_item_normal);
		dividerHeight = typedArray.getDimensionPixelSize(3, 0);
		itemPadding = typedArray.getDimensionPixelSize(4, 0);
		cornerRadius = typedArray.getDimension(5, 0f);
		typedArray.recycle();
	}

	/**
	 * Builds a new adapter on every call, dropping the previous one; an empty list shows no rows,
	 * and a null list throws in addAll.
	 */
	public void setConversations(List<EMConversation> conversationList) {
		allConversations = conversationList;
		conversations.clear();
		conversations.addAll(conversationList);
		adapter = new ConversationAdapter(context, initialCount, conversations, this);
		adapter.setAvatarSize(selectedColor);
		adapter.setTimeSize(dividerHeight);
		adapter.setTitleSize(normalColor);
		adapter.setBadgeSize(itemPadding);
		adapter.setSubtitleSize(dividerColor);
		adapter.setScale(cornerRadius);
		setAdapter(adapter);
	}

	/**
	 * Delegates to the adapter, so calling it before setConversations throws a
	 * NullPointerException.
	 */
	public EMConversation getConversation(int position) {
		return adapter.getConversation(position);
	}

	public void scheduleRefresh() {
		// The hasMessages check keeps at most one refresh queued, so a burst of calls before the
		// handler runs reloads the list only once.
		if (!handler.hasMessages(0)) {
			handler.sendEmptyMessage(0);
		}
	}

	public void refresh() {
		scheduleRefresh();
	}
}
