/*
 * Runs on its own thread to fetch the joined groups from the server. It records the outcome in
 * McHelper's group flags, the model's saved flag and its sync listeners, then calls the optional
 * callback. If login was lost during the fetch, listeners hear a failure and the callback is not
 * called.
 */
package com.evvozo.expression;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

/**
 *同步群组任务
 */
class GroupsSyncTask extends Thread {
    /**
     * 同步群组回调监听
     */
    private final EMCallBack callback;

    final McHelper chatManager;

    GroupsSyncTask(McHelper chatManager, EMCallBack callback) {
        this.chatManager = chatManager;
        this.callback = callback;
    }

    public void run() {
        try {
            EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
            if (!chatManager.isLoggedInBefore()) {
                chatManager.groupsSynced = false;
                chatManager.groupSyncing = false;
                chatManager.notifySyncListeners(false);
                return;
            }
            chatManager.model.setGroupsSynced(true);

            chatManager.groupsSynced = true;
            chatManager.groupSyncing = false;
            chatManager.notifySyncListeners(true);
            // The whole sync is marked finished only when contacts have also synced; otherwise
            // nothing is marked here.
            if (chatManager.isContactSynced()) {
                chatManager.markSyncFinished();
            }
            if(callback != null) {
                callback.onSuccess();
            }
        } catch (HyphenateException e) {
            chatManager.model.setGroupsSynced(false);
            chatManager.groupsSynced = false;
            chatManager.groupSyncing = false;
            chatManager.notifySyncListeners(false);
            if(callback != null) {
                callback.onError(e.getErrorCode(), e.toString());
            }
        }
    }
}
