/*
 * Send callback for the greeting: success posts code 1, making ChatHandler call sayHello on the UI
 * thread, and failure posts code 2 with the error for a toast.
 */
package com.evvozo.expression.ui.fragment;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

/** Once the greeting is sent, it is reported to the server (POST /chat/sayHello); a failure is shown. */
class SendStatusCallback implements EMCallBack {
    final ChatFragment fragment;
    final EMMessage message;

    SendStatusCallback(ChatFragment fragment, EMMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onSuccess() {
        fragment.handler.sendEmptyMessage(1);
    }

    @Override
    public void onError(int code, String error) {
        // The error string travels as msg.obj.
        fragment.handler.obtainMessage(2, error).sendToTarget();
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
