package com.evvozo.expression.ui.fragment;

import com.hyphenate.EMConnectionListener;

class ConnectionStateListener implements EMConnectionListener {

    final MyConversationListFragment myConversationListFragment;

    public void onConnected() {
        myConversationListFragment.handler.sendEmptyMessage(1);
    }

    public void onDisconnected(int i) {
        if (i == 207 || i == 206)
            myConversationListFragment.isConflict = true;
        else
            myConversationListFragment.handler.sendEmptyMessage(0);
    }

    ConnectionStateListener(MyConversationListFragment myconversationlistfragment) {
        myConversationListFragment = myconversationlistfragment;
    }
}
