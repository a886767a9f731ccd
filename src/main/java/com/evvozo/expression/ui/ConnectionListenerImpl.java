/*
 * Connection callbacks write into MessageActivity's handler and isConflict field.
 */
package com.evvozo.expression.ui;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

/** Shows or hides the network banner (through the handler); a removed or replaced login only marks the conflict. */
class ConnectionListenerImpl implements EMConnectionListener {
    final MessageActivity activity;

    ConnectionListenerImpl(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onDisconnected(int error) {
        // These two errors only set the flag and send no handler message, so the banner is left as
        // it was; any other error code sends message 0.
        if (error == EMError.USER_REMOVED || error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
            activity.isConflict = true;
        } else {
            activity.handler.sendEmptyMessage(0);
        }
    }
}
