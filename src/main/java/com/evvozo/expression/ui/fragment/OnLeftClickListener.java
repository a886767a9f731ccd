/*
 * Click handler for the chat title bar's left button; it delegates to the activity's onBackPressed
 * so the activity's back-key handling applies unchanged.
 */
package com.evvozo.expression.ui.fragment;

import android.view.View;

/** The title bar's back button acts as the back key. */
class OnLeftClickListener implements View.OnClickListener {
    final ChatFragment fragment;

    OnLeftClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
