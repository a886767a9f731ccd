/*
 * Narrows the conversation adapter's list to conversations whose display name matches a typed
 * prefix. performFiltering builds the matching list from items on the worker thread that Android's
 * Filter uses. publishResults then copies that list into adapter.conversations on the UI thread
 * and redraws the list.
 */
package com.evvozo.expression.adapter;

import android.widget.Filter;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.List;

class ConversationFilter extends Filter {
	final ConversationAdapter adapter;
	List<EMConversation> items = null;
	public ConversationFilter(ConversationAdapter adapter, List items) {
		super();
		this.adapter = adapter;
		this.items = items;
	}
	protected FilterResults performFiltering(CharSequence chars) {
		FilterResults filterResults = new FilterResults();
		if(items == null){
			items = new ArrayList<EMConversation>();
		}
		// A null or empty query skips matching and returns adapter.allConversations unchanged.
		if(chars != null && chars.length() != 0) {
			String prefixString = chars.toString();
			final int count = items.size();
			final List newValues = new ArrayList();
			for(int i = 0; i < count; i++) {
				EMConversation value = items.get(i);
				String username = value.getUserName();
				// Group conversations are matched by group name; all others keep the
				// conversation's user name.
				EMGroup group = EMClient.getInstance().groupManager().getGroup(username);
				if(group!=null){
					username=group.getGroupName();
				}else{
					EaseUserUtils.getUserInfo(username);
				}
				if(username.startsWith(prefixString)) {
					newValues.add(value);
				} else {
					// Matching is case-sensitive. For example, a name of "Team Alpha" fails the
					// whole-name test for the query "Al", but its second space-separated word
					// matches.
					final String[] words = username.split(" ");
					for(String word : words) {
						if(word.startsWith(prefixString)) {
							newValues.add(value);
							break;
						}
					}
				}
			}
			filterResults.values = newValues;
			filterResults.count = newValues.size();
		} else {
			filterResults.values = adapter.allConversations;
			filterResults.count = adapter.allConversations.size();
		}
		return filterResults;
	}
	
	protected void publishResults(CharSequence chars, FilterResults filterResults) {
		adapter.conversations.clear();
		adapter.conversations.addAll((List) filterResults.values);
		// An empty result invalidates the list instead of just refreshing it.
		if(filterResults.count > 0) {
			adapter.filterActive = true;
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}
}
