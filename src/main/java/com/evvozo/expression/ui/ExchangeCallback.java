/*
 * After a successful exchange, puts the returned seed and gold-coin totals into MainActivity and
 * confirms with a toast.
 */
package com.evvozo.expression.ui;

import com.evvozo.expression.model.OwnerBean;

class ExchangeCallback extends RequestDialogOwner<OwnerBean> {

	ExchangeCallback(MainActivity activity) {
		super(activity, "正在兑换");
	}

	@Override
	void onResult(OwnerBean owner) {
		activity.updateStats(owner.getSeed(), owner.getGoldCoin());
		activity.showToast("兑换成功");
	}
}
