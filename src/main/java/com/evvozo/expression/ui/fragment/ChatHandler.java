/*
 * Moves ChatFragment's callbacks onto the main thread: listeners and send callbacks post codes to
 * this handler, and it calls back into the fragment.
 */
package com.evvozo.expression.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.hyphenate.chat.EMMessage;

/** Runs the chat's callbacks on the UI thread: 0 message received, 1 greeting sent, 2 send failed. */
class ChatHandler extends Handler {
    final ChatFragment fragment;

    ChatHandler(ChatFragment fragment) {
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread
        // posted.
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // A detached fragment drops the message.
        if (fragment.getActivity() == null) {
            return;
        }
        switch (msg.what) {
        case 0:
            fragment.onSayHelloReceived((EMMessage) msg.obj);
            break;
        case 1:
            fragment.sayHello();
            break;
        case 2:
            Toast.makeText(fragment.getActivity(), "发送失败: " + msg.obj, Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
