/*
 * Watches group changes for the open ChatFragment: when this user is removed or the group is
 * destroyed, it shows a toast and finishes the activity; invitations are ignored.
 */
package com.evvozo.expression.ui.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.hyphenate.EMGroupChangeListener;

/** Closes the group chat when this user is removed from the group or the group is dissolved. */
class GroupChangeListener implements EMGroupChangeListener {
    final ChatFragment fragment;

    GroupChangeListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
    }

    @Override
    public void onUserRemoved(String groupId, String groupName) {
        close(groupId, "你已被移出此群");
    }

    @Override
    public void onGroupDestroyed(String groupId, String groupName) {
        close(groupId, "此群已解散");
    }

    private void close(String groupId, final String text) {
        final Activity activity = fragment.getActivity();
        // Acts only for the group this chat shows, whose id the fragment keeps under the "userId"
        // argument; a missing argument reads as null and never matches.
        if (activity != null && groupId.equals(fragment.getArguments().getString("userId"))) {
            // runOnUiThread puts the toast and finish on the UI thread whichever thread delivers
            // the event.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            });
        }
    }
}
