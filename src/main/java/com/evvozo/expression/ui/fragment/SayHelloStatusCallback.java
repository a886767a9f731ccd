/*
 * Send callback for the reply to a greeting: success clears the inSayHello flag on the stored
 * ConversationExt, and failure goes to the chat's handler as code 2 for a toast.
 */
package com.evvozo.expression.ui.fragment;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.model.ConversationExt;
import com.evvozo.expression.model.ConversationExtDao;
import com.hyphenate.EMCallBack;

/** The reply to a greeting is sent: the conversation leaves greeting mode. */
class SayHelloStatusCallback implements EMCallBack {
    final ChatFragment fragment;

    SayHelloStatusCallback(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        ConversationExtDao dao = McApplication.getInstance().getDaoSession().getConversationExtDao();
        ConversationExt ext = dao.load(fragment.getArguments().getString("userId"));
        // When no row is stored for this chat id, there is nothing to update.
        if (ext != null) {
            ext.setInSayHello(false);
            dao.insertOrReplace(ext);
        }
    }

    @Override
    public void onError(int code, String error) {
        // Code 2 carries the error string as obj; ChatHandler shows it on the UI thread.
        fragment.handler.obtainMessage(2, error).sendToTarget();
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
