/*
 * Callback through which the conversation list reports the conversation the user picked.
 */
package com.evvozo.expression.ui.fragment;

import com.hyphenate.chat.EMConversation;

public interface ConversationSelectListener {
    
    /**
     * 选择一个conversation
     */
    public abstract void onConversationSelected(EMConversation emconversation);
}
