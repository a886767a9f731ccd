/*
 * Opens the advert's target page in WebFrameWithCacheActivity when the advert image set up by
 * SjrwTaskListHandler is clicked. The URL passed is the advert's goUrl followed by "?token=" and
 * the current session token, along with a title extra.
 */
package com.evvozo.expression.ui;

import android.content.Intent;
import android.view.View;

import com.evvozo.expression.model.SjrwAdModel;
import com.evvozo.expression.user.UserSession;

class SjrwAdClickListener implements android.view.View.OnClickListener {
	private final SjrwAdModel adModel;
	final SjrwTaskListHandler handler;
	
	SjrwAdClickListener(SjrwTaskListHandler handler, SjrwAdModel adModel) {
		this.handler = handler;
		this.adModel = adModel;
	}

	@Override
	public void onClick(View v) {
		// 跳转页面
		Intent intent = new Intent(handler.activity, WebFrameWithCacheActivity.class);
		intent.putExtra("webUrl", adModel.getGoUrl() + "?token=" + UserSession.getInstance(handler.activity).getToken());
		intent.putExtra("title", "");
		handler.activity.startActivity(intent);
	}
}
