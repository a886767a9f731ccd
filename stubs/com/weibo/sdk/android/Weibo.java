// Stand-in for the Weibo SDK's Weibo (not served): the app's key, redirect URL and scope for sign-in.
package com.weibo.sdk.android;

public class Weibo {
	static boolean wifi;

	public static Weibo getInstance(String appKey, String redirectUrl, String scope) {
		return new Weibo();
	}

	public static void setWifi(boolean isWifi) {
		wifi = isWifi;
	}
}
