/*
 * Waits 1.5 seconds, then branches on McHelper's previous-login check. With a previous login, it
 * loads the local chat conversations and posts a message to the activity's handler, which calls
 * checkNetworkAndInit. Without one, it opens LoginActivity and finishes the splash.
 */
package com.evvozo.expression.ui;

import android.content.Intent;

import com.evvozo.expression.McHelper;
import com.hyphenate.chat.EMClient;

class SplashDelayRunnable implements Runnable {
	final SplashActivity activity;

	SplashDelayRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// An interruption only ends the wait early and the branch below still runs.
			Thread.sleep(1500);
		} catch (InterruptedException e) {
		}

		if (McHelper.getInstance().isLoggedInBefore()) {
			// try to load local conversations
			EMClient.getInstance().chatManager().loadAllConversations();
			activity.handler.sendMessage(activity.handler.obtainMessage());
		} else {
			activity.startActivity(new Intent(activity, LoginActivity.class));
			activity.finish();
		}
	}
}
