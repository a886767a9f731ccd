/*
 * Receives the message posted by SplashDelayRunnable and calls SplashActivity.checkNetworkAndInit
 * on the handler's looper thread, ignoring the message contents.
 */
package com.evvozo.expression.ui;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
	final SplashActivity activity;
	
	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.checkNetworkAndInit();
	}
}
