/*
 * Menu text handler that changes the chat blacklist entry of the user VzoneActivity shows.
 */
package com.evvozo.expression.ui;

import com.evvozo.expression.ui.cview.OnTextSelectedListener;
import com.hyphenate.chat.EMClient;

class BlockMenuListener implements OnTextSelectedListener {
    final VzoneActivity activity;

    BlockMenuListener(VzoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextSelected(String text) {
        // Only the exact text 拉黑 blocks; every other selected text unblocks the user.
        if ("拉黑".equals(text)) {
            EMClient.getInstance().contactManager().addUserToBlackList(activity.userId, false);
        } else {
            EMClient.getInstance().contactManager().removeUserFromBlackList(activity.userId);
        }
    }
}
