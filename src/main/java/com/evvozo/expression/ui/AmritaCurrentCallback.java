/*
 * Request callback that passes a loading text to its base class, then opens the amrita dialog with
 * the fetched bean.
 */
package com.evvozo.expression.ui;

import com.evvozo.expression.model.MyAmritaBean;

class AmritaCurrentCallback extends RequestDialogOwner<MyAmritaBean> {

	AmritaCurrentCallback(MainActivity activity) {
		super(activity, "正在加载");
	}

	@Override
	void onResult(MyAmritaBean bean) {
		activity.showAmritaDialog(bean);
	}
}
