/*
 * Group event listener for the Hyphenate chat SDK that hands group changes to McHelper.
 * Invitations go through helper.handleInviteMessage. Every handled event then sends the local
 * broadcast "action_group_changed" on helper.broadcastManager, so that screens listening for it
 * can refresh.
 */
package com.evvozo.expression;

import android.content.Intent;

import com.evvozo.expression.domain.InviteMessage;
import com.hyphenate.EMGroupChangeListener;

/**
 * 群组事件监听: an invitation is kept as an InviteMessage; a removal or a dissolved group is broadcast.
 */
class GroupChangeListener implements EMGroupChangeListener {
    final McHelper helper;

    GroupChangeListener(McHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
        InviteMessage msg = new InviteMessage();
        // The group id is stored as the sender, so invitations are keyed by group rather than by
        // inviter; ChatHistoryCleaner.deleteMessage matches on this same field.
        msg.setFrom(groupId);
        msg.setTime(System.currentTimeMillis());
        msg.setGroupId(groupId);
        msg.setGroupName(groupName);
        msg.setInviter(inviter);
        msg.setReason(reason);
        msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION);
        helper.handleInviteMessage(msg);
        helper.broadcastManager.sendBroadcast(new Intent("action_group_changed"));
    }

    @Override
    public void onUserRemoved(String groupId, String groupName) {
        helper.broadcastManager.sendBroadcast(new Intent("action_group_changed"));
    }

    @Override
    public void onGroupDestroyed(String groupId, String groupName) {
        helper.broadcastManager.sendBroadcast(new Intent("action_group_changed"));
    }
}
