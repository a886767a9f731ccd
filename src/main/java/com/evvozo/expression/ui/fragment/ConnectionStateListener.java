/*
 * Relays chat connection events into MyConversationListFragment. A connect posts message 1 to the
 * fragment's handler, and a disconnect either flags a conflict or posts message 0.
 */
package com.evvozo.expression.ui.fragment;

import com.hyphenate.EMConnectionListener;

class ConnectionStateListener implements EMConnectionListener {

    final MyConversationListFragment myConversationListFragment;

    public void onConnected() {
        myConversationListFragment.handler.sendEmptyMessage(1);
    }

    public void onDisconnected(int error) {
        // Error codes 206 and 207 only set isConflict and post nothing, so
        // onConnectionDisconnected does not run for them.
        if (error == 207 || error == 206)
            myConversationListFragment.isConflict = true;
        else
            myConversationListFragment.handler.sendEmptyMessage(0);
    }

    ConnectionStateListener(MyConversationListFragment fragment) {
        myConversationListFragment = fragment;
    }
}
