// Stand-in for the Weibo SDK's WeiboException (not served).
package com.weibo.sdk.android;

public class WeiboException extends Exception {
	public WeiboException(String message) {
		super(message);
	}
}
