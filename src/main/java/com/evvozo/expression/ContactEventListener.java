/*
 * Reacts to contact events from the chat SDK. It updates the contact map returned by McHelper, the
 * locally saved contacts and the stored invite messages, then broadcasts action_contact_changed
 * for anything listening. Invites and agreements become InviteMessage records handed to
 * McHelper.handleInviteMessage; refusals are only logged.
 */
package com.evvozo.expression;

import android.content.Intent;
import android.util.Log;

import com.evvozo.expression.domain.InviteMessage;
import com.hyphenate.EMContactListener;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人事件监听
 */
public class ContactEventListener implements EMContactListener {


    final McHelper chatManager;

    public ContactEventListener(McHelper chatManager) {
        this.chatManager = chatManager;
    }

    @Override
    public void onContactAdded(String username) {
        // The map returned by getContactList is changed directly; only a username not already in
        // it is also saved locally.
        Map<String, EaseUser> localUsers = chatManager.getContactList();
        Map<String, EaseUser> toAddUsers = new HashMap<String, EaseUser>();
        EaseUser user = new EaseUser(username);
        if (!localUsers.containsKey(username)) {
            chatManager.callNotifier.saveContact(user);
        }
        toAddUsers.put(username, user);
        localUsers.putAll(toAddUsers);
        //发送同步联系人列表广播
        chatManager.broadcastManager.sendBroadcast(new Intent("action_contact_changed"));

    }

    @Override
    public void onContactDeleted(String username) {
        //被删除
        Map<String, EaseUser> localUsers = McHelper.getInstance().getContactList();
        // The map here comes through the McHelper singleton rather than the stored chatManager
        // field; this user's saved contact and invite messages are then removed.
        localUsers.remove(username);

        //删除本地保存的该联系人
        chatManager.callNotifier.deleteContact(username);
        //删除与该联系人相关的邀请消息
        chatManager.notificationHelper.deleteMessage(username);

        //发送同步联系人列表广播
        chatManager.broadcastManager.sendBroadcast(new Intent("action_contact_changed"));
    }

    @Override
    public void onContactInvited(String username, String reason) {
        // 删除该用户之前的好友邀请消息
        List<InviteMessage> msgs = chatManager.notificationHelper.getMessagesList();

        // Earlier invites from this user that have no group id are deleted before the new one is
        // stored, so group invites from the same user are kept.
        for (InviteMessage m : msgs) {
            if (m.getGroupId() == null && m.getFrom().equals(username)) {
                chatManager.notificationHelper.deleteMessage(username);
            }
        }

        InviteMessage msg = new InviteMessage();
        msg.setFrom(username);
        msg.setTime(System.currentTimeMillis());
        msg.setReason(reason);
        Log.d("McHelper", username + "请求加你为好友,reason: " + reason);

        // 设置相应status
        msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
        chatManager.handleInviteMessage(msg);
        //发送联系人变化广播
        chatManager.broadcastManager.sendBroadcast(new Intent("action_contact_changed"));
    }

    @Override
    public void onContactAgreed(String username) {
        List<InviteMessage> msgs = chatManager.notificationHelper.getMessagesList();
        // If any stored message already comes from this user, the agreement is ignored: no message
        // is stored and no broadcast is sent.
        for (InviteMessage inviteMessage : msgs) {
            if (inviteMessage.getFrom().equals(username)) {
                return;
            }
        }
        InviteMessage msg = new InviteMessage();
        msg.setFrom(username);
        msg.setTime(System.currentTimeMillis());
        Log.d("McHelper", username + "同意了你的好友请求");
        // The agreement is stored with no reason and the BEAGREED status.
        msg.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);
        chatManager.handleInviteMessage(msg);
        //发送联系人变化广播
        chatManager.broadcastManager.sendBroadcast(new Intent("action_contact_changed"));
    }

    @Override
    public void onContactRefused(String username) {
        // A refusal changes no state and sends no broadcast; the log tag is the username itself.
        Log.d(username, username + "拒绝了你的好友请求");
    }

}
