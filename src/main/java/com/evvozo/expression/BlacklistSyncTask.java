/*
 * Runs on its own thread to fetch the blacklist from the server. It then records the outcome in
 * the shared McHelper: the blacklist and contact syncing flags, the model's saved flag and the
 * blacklist sync listeners. Finally it reports to the optional callback. If the helper is no
 * longer logged in once the fetch returns, the fetched list is dropped, listeners hear a failure
 * and the callback is not called.
 */
package com.evvozo.expression;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

/**
 * 同步黑名单任务
 */
class BlacklistSyncTask extends Thread {

    /**
     * 同步黑名单回调监听
     */
    private final EMValueCallBack callback;


    final McHelper chatManager;

    BlacklistSyncTask(McHelper chatManager, EMValueCallBack callback) {
        this.chatManager = chatManager;
        this.callback = callback;
    }

    public void run() {
        try {
            // This is a blocking server call; the login check comes after it so that a logout
            // during the fetch is still seen.
            List<String> blackList = EMClient.getInstance().contactManager().getBlackListFromServer();

            if (!chatManager.isLoggedInBefore()) {
                chatManager.blacklistSynced = false;
                chatManager.contactSyncing = false;
                chatManager.notifyBlacklistSyncListeners(false);
                return;
            }
            // The flag is saved in the model as well as in the in-memory field; the not-logged-in
            // branch above leaves the model as it was.
            chatManager.model.setBlacklistSynced(true);
            chatManager.blacklistSynced = true;
            chatManager.contactSyncing = false;
            chatManager.notifyBlacklistSyncListeners(true);

            if(callback != null){
                callback.onSuccess(blackList);
            }

        } catch (HyphenateException e) {
            // On failure the model flag is also reset to false, and the error code goes to the
            // callback.
            chatManager.model.setBlacklistSynced(false);
            chatManager.blacklistSynced = false;
            chatManager.contactSyncing = false;
            chatManager.notifyBlacklistSyncListeners(false);
            e.printStackTrace();
            if(callback != null) {
                callback.onError(e.getErrorCode(), e.toString());
            }
        }
    }
}
