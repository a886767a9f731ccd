/*
 * Callback reporting whether a sync run succeeded.
 */
package com.evvozo.expression;

public interface SyncListener {
    void onSyncResult(boolean success);
}
