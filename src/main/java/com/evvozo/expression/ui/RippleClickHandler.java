/*
 * Opens VzoneActivity for the user behind the clicked view.
 */
package com.evvozo.expression.ui;

import android.content.Intent;
import android.view.View;

import com.evvozo.expression.model.RadarBean;
import com.evvozo.expression.ui.cview.OnViewClickListener;

/** A found user's ball opens their space. */
class RippleClickHandler implements OnViewClickListener {
	final RadarScanActivity activity;

	RippleClickHandler(RadarScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewClick(View v) {
		Intent intent = new Intent(activity, VzoneActivity.class);
		// The clicked view's tag must hold a RadarBean; its user id travels as the "userId" extra.
		intent.putExtra("userId", ((RadarBean) v.getTag()).getUserId());
		activity.startActivity(intent);
	}
}
