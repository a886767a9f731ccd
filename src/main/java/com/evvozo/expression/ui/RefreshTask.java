/*
 * Runs on the activity's uiHandler, reschedules itself each time, and sends /system/init with
 * itself as the response handler; because the title is null, failures show only a toast.
 */
package com.evvozo.expression.ui;

import com.evvozo.expression.McApplication;
import com.evvozo.expression.http.GameHttpClient;
import com.evvozo.expression.model.InitBean;
import com.evvozo.expression.user.UserSession;
import com.loopj.android.http.RequestParams;

/** Every minute (and at once after a level-up) the plant and the counts are fetched again and redrawn. */
class RefreshTask extends RequestDialogOwner<InitBean> implements Runnable {

	RefreshTask(MainActivity activity) {
		super(activity, null);
	}

	@Override
	public void run() {
		// Dropping any pending run first keeps a single repeat queued, even when run is called
		// before the interval expires.
		activity.uiHandler.removeCallbacks(this);
		activity.uiHandler.postDelayed(this, activity.refreshIntervalMs);
		RequestParams params = new RequestParams();
		params.put("token", UserSession.getInstance(activity).getToken());
		params.put("userAgent", "android");
		params.put("version", activity.getVersionCode());
		GameHttpClient.get("/system/init", params, this);
	}

	@Override
	void onResult(InitBean bean) {
		// A null plant or a closing activity leaves the stored plant and the screen as they were.
		if (bean.getPlant() == null || activity.isFinishing()) {
			return;
		}
		McApplication.getInstance().initPlant = bean.getPlant();
		// The owner arrives beside the plant in the answer, so it is attached to the stored plant
		// here.
		McApplication.getInstance().initPlant.setOwner(bean.getOwner());
		activity.updateStats(bean.getOwner().getSeed(), bean.getOwner().getGoldCoin());
		activity.postRefresh();
	}
}
