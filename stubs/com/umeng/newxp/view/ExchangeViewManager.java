// Stand-in for Umeng newxp's view manager (app exchange; not rebuilt): with no apps to offer it adds no views.
package com.umeng.newxp.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;

import com.umeng.newxp.controller.ExchangeDataService;

public class ExchangeViewManager {
	public ExchangeViewManager(Context context, ExchangeDataService service) {
	}

	public void addView(ViewGroup banner, ListView list) {
	}
}
