/*
 * Receives message callbacks from the chat client for McHelper. An ordinary message raises a
 * notification only when no app activity is in the foreground, and it always goes on to
 * handleNormalMessage. Command messages go to handleCmdMessage, and read, delivery and change
 * events are ignored. The receiver field is never assigned anything but null.
 */
package com.evvozo.expression;

import android.content.BroadcastReceiver;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EMLog;

import java.util.List;

class McMessageListener implements EMMessageListener {
    private BroadcastReceiver receiver;
    final McHelper helper;

    McMessageListener(McHelper helper) {
        this.helper = helper;
        this.receiver = null;
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            EMLog.d("McHelper", "onMessageReceived id : " + message.getMsgId());
            // The foreground state comes from activities registered through McHelper.pushActivity;
            // while one is showing, no notification is raised here and the message still goes on
            // to handleNormalMessage.
            if (!helper.easeUI.hasForegroundActivies()) {
                helper.getNotifier().onNewMsg(message);
            }
            helper.handleNormalMessage(message);
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            helper.handleCmdMessage(message);
        }
    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> messages) {

    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> message) {
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {

    }

}
