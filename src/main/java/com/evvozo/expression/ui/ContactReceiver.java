/*
 * Broadcast receiver that ignores the intent's contents and, for any broadcast it receives, calls
 * MainActivity.refreshMenuIcons.
 */
package com.evvozo.expression.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Contacts or groups changed: the message icon shows the unread state again. */
class ContactReceiver extends BroadcastReceiver {
	final MainActivity activity;

	ContactReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshMenuIcons();
	}
}
