/*
 * Handles chat connection events for McHelper. A disconnect because the account was removed, or
 * because it logged in on another device, sends the user to MainActivity with a matching flag. A
 * reconnect either marks sync finished on a new thread or starts whichever group and contact syncs
 * are still outstanding.
 */
package com.evvozo.expression;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

class McConnectionListener implements EMConnectionListener {
    final  McHelper helper;

    McConnectionListener(McHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onDisconnected(int error) {
        // Any other disconnect code is ignored here.
        if (error == EMError.USER_REMOVED) {
            helper.onAccountRemoved();
        } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
            helper.onConflict();
        }
    }

    @Override
    public void onConnected() {
        if (helper.groupsSynced && helper.contactSynced) {
            new SyncThread(this).start();
        } else {
            if (!helper.groupsSynced) {
                helper.syncGroups(null);
            }

            if (!helper.blacklistSynced) {
                helper.syncContacts(null);
            }
        }
    }

}
