// Stand-in for Umeng newxp's data service (app exchange; not rebuilt): the exchange has no apps to offer here.
package com.umeng.newxp.controller;

import android.content.Context;

public class ExchangeDataService {
	public ExchangeDataService() {
	}

	public ExchangeDataService(String slotId) {
	}

	public void preloadData(Context context, XpListenersCenter.NTipsChangedListener listener, int count) {
	}
}
