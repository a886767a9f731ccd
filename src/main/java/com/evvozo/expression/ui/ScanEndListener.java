/*
 * Fires the scan request when the radar sweep animation ends, so results arrive only after the
 * sweep.
 */
package com.evvozo.expression.ui;

import com.evvozo.expression.http.GameHttpClient;
import com.evvozo.expression.user.UserSession;
import com.loopj.android.http.RequestParams;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** The sweep is over: the server answers whom the scan found and the stamina it cost. */
class ScanEndListener extends AnimatorListenerAdapter {
	final RadarScanActivity activity;

	ScanEndListener(RadarScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		RequestParams params = new RequestParams();
		params.put("token", UserSession.getInstance(activity).getToken());
		params.put("version", activity.getVersionCode());
		// Each scan gets a new ScanResultHandler, which also turns the scan button back on when
		// the request finishes.
		GameHttpClient.get("/game/scan", params, new ScanResultHandler(activity));
	}
}
