/*
 * Callback that receives the requesting view and the parsed user after a successful profile
 * response.
 */
package com.evvozo.expression.adapter;

import android.view.View;

import com.hyphenate.easeui.domain.EaseUser;

public interface OnUserLoadedListener {
	void onUserLoaded(View view, EaseUser user);
}
