// Stand-in for Umeng newxp's listeners (app exchange; not rebuilt).
package com.umeng.newxp.controller;

public class XpListenersCenter {
	public interface NTipsChangedListener {
		void onChanged(int flag);
	}
}
