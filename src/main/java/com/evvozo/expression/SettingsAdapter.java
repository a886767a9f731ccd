/*
 * Answers EaseUI's notification settings from McModel. Speaker, vibrate and sound come straight
 * from stored settings, and the notify check adds a mute check for each conversation.
 */
package com.evvozo.expression;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI.EaseSettingsProvider;

import java.util.List;

class SettingsAdapter implements EaseSettingsProvider {
    final McHelper helper;

    SettingsAdapter(McHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean isSpeakerOpened() {
        return helper.model.getSettingMsgSpeaker();
    }

    @Override
    public boolean isMsgVibrateAllowed(EMMessage message) {
        return helper.model.getSettingMsgVibrate();
    }

    @Override
    public boolean isMsgSoundAllowed(EMMessage message) {
        return helper.model.getSettingMsgSound();
    }

    @Override
    public boolean isMsgNotifyAllowed(EMMessage message) {
        // With no message, only the global notification switch applies.
        if(message == null){
            return helper.model.getSettingMsgNotification();
        }
        if(!helper.model.getSettingMsgNotification()){
            return false;
        }else{
            // One-to-one chats are looked up by sender id in the disabled ids list. Every other
            // chat type is looked up by recipient id in the disabled groups list.
            String chatUsename = null;
            List<String> notNotifyIds = null;
            // get user or group id which was blocked to show message notifications
            if (message.getChatType() == EMMessage.ChatType.Chat) {
                chatUsename = message.getFrom();
                notNotifyIds = helper.model.getDisabledIds();
            } else {
                chatUsename = message.getTo();
                notNotifyIds = helper.model.getDisabledGroups();
            }

            // A null list mutes nothing. For example, a group message to g1 with disabled groups
            // [g1] returns false.
            if (notNotifyIds == null || !notNotifyIds.contains(chatUsename)) {
                return true;
            } else {
                return false;
            }
        }
    }

}
