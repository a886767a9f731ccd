/*
 * Tells the EaseUI chat list which custom row to use for system messages. Both methods test the
 * same boolean attributes of a text message in the same order, so the type number and the row
 * class agree. A message with none of them, or one that is not text, gets type 0 and a null row.
 */
package com.evvozo.expression.ui.sysmsg;

import android.widget.BaseAdapter;

import com.evvozo.expression.ui.ChatActivity;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessage.Type;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

public class SysChatRowProvider implements EaseCustomChatRowProvider {

	@Override
	public int getCustomChatRowTypeCount() {
		// Four custom types are reported, matching the numbers 1 to 4 returned below.
		return 4;
	}

	@Override
	public int getCustomChatRowType(EMMessage message) {
		// The first true attribute wins: a message flagged both txt and card is type 1.
		if(message.getType() == Type.TXT){
			if(message.getBooleanAttribute("is_sysmsg_txt", false)){
				return 1;
			}else if(message.getBooleanAttribute("is_sysmsg_topic", false)){
				return 2;	
			}else if(message.getBooleanAttribute("is_sysmsg_card", false)){
				return 3;
			}else if(message.getBooleanAttribute("is_sysmsg_sayhello", false)){
				return 4;
			}
		}
		return 0;
	}

	@Override
	public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
		if(message.getType() == Type.TXT){
			if(message.getBooleanAttribute("is_sysmsg_txt", false)){
				// Rows take ChatActivity.instance as their context, not one from the adapter, so
				// that static must be set while the chat is shown.
				return new SysTextChatRow(ChatActivity.instance, message, position, adapter);
			}else if(message.getBooleanAttribute("is_sysmsg_topic", false)){
				return new SysTopicChatRow(ChatActivity.instance, message, position, adapter);	
			}else if(message.getBooleanAttribute("is_sysmsg_card", false)){
				return new SysCardChatRow(ChatActivity.instance, message, position, adapter);
			}else if(message.getBooleanAttribute("is_sysmsg_sayhello", false)){
				// Say-hello messages reuse the plain text row but keep their own type number, 4.
				return new SysTextChatRow(ChatActivity.instance, message, position, adapter);
			}
		}
		return null;
	}

}
