/*
 * Connection listener for the chat client that passes connection changes to the greeting activity,
 * mostly as messages to its refresh handler.
 */
package com.evvozo.expression.ui;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

class HxConnectionListener implements EMConnectionListener {
    final GreetingActivity activity;

    HxConnectionListener(GreetingActivity greetingActivity) {
        this.activity = greetingActivity;
    }

    @Override
    public void onDisconnected(int error) {
        // If the user was removed or logged in on another device, only the activity's initialized
        // flag is set. Any other disconnect sends message 0.
        if (error == EMError.USER_REMOVED || error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
            activity.initialized = true;
        } else {
            activity.refreshHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onConnected() {
        // Message 1 is sent on connect. Going through the handler moves the UI work onto the
        // handler's thread.
        activity.refreshHandler.sendEmptyMessage(1);
    }
}
