// Stand-in for Umeng newxp's settings (app exchange; not rebuilt).
package com.umeng.newxp.common;

public class ExchangeConstants {
	public static boolean DEBUG_MODE;
	public static boolean ONLY_CHINESE;
}
