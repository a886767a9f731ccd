/*
 * Touch handler that hides the keyboard on any touch of the list and returns false so scrolling
 * and item clicks still happen.
 */
package com.evvozo.expression.ui;

import android.view.MotionEvent;
import android.view.View;

class ConversationListTouchListener implements View.OnTouchListener {
    final MessageActivity activity;

    ConversationListTouchListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard();
        return false;
    }
}
