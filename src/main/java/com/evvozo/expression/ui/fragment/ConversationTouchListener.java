/*
 * Hides the soft keyboard whenever the conversation list is touched.
 */
package com.evvozo.expression.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class ConversationTouchListener implements android.view.View.OnTouchListener {

    final MyConversationListFragment myConversationListFragment;

    public boolean onTouch(View view, MotionEvent event) {
        myConversationListFragment.hideSoftKeyboard();
        // Returning false leaves the event unconsumed, so scrolling and item clicks still reach
        // the list.
        return false;
    }

    ConversationTouchListener(MyConversationListFragment fragment) {
        myConversationListFragment = fragment;
    }
}
