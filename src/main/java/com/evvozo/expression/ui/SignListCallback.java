/*
 * Has no title, so the list request runs without a progress dialog and failures show as a toast.
 */
package com.evvozo.expression.ui;

import com.evvozo.expression.model.SignBean;

/** The daily sign-in grid opens while today's reward is still to take. */
class SignListCallback extends RequestDialogOwner<SignBean> {

	SignListCallback(MainActivity activity) {
		super(activity, null);
	}

	@Override
	void onResult(SignBean bean) {
		if (!bean.isCurrDayIsReceive() && !bean.isReceiveAll()) {
			activity.showSignInDialog(bean);
		}
	}
}
