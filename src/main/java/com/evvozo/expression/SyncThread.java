/*
 * Thread that McConnectionListener starts on reconnect when groups and contacts were already
 * synced. It only marks sync finished on the McHelper singleton and never reads the listener it
 * stores.
 */
package com.evvozo.expression;

class SyncThread extends Thread {
    final McConnectionListener listener;

    SyncThread(McConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        McHelper.getInstance().markSyncFinished();
    }

}
