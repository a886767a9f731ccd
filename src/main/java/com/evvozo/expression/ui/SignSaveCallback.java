/*
 * Its title makes the request show a progress dialog, which a successful answer dismisses before
 * onResult runs.
 */
package com.evvozo.expression.ui;

import com.evvozo.expression.adapter.SignGridAdapter;
import com.evvozo.expression.model.OwnerBean;

/** Today's reward is taken: the new counts show, and the reward's detail closes the sign-in dialog. */
class SignSaveCallback extends RequestDialogOwner<OwnerBean> {

	SignSaveCallback(MainActivity activity) {
		super(activity, "正在签到");
	}

	@Override
	void onResult(OwnerBean owner) {
		// The counts come from the returned owner, seeds first, then coins.
		activity.updateStats(owner.getSeed(), owner.getGoldCoin());
		((SignGridAdapter) activity.signGrid.getAdapter()).showDetailDialog(activity.signInDialog);
	}
}
