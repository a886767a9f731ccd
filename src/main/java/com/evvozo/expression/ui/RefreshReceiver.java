/*
 * Forwards every received broadcast to MainActivity.postRefresh and ignores the context and
 * intent.
 */
package com.evvozo.expression.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Another screen changed the plant or the counts ("com.evvozo.expression.main_refresh"): redraw. */
class RefreshReceiver extends BroadcastReceiver {
	final MainActivity activity;

	RefreshReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Which broadcasts arrive here depends only on how the receiver is registered.
		activity.postRefresh();
	}
}
