/*
 * Read-only splash settings: an int version, the splash URL, and the ignore list kept as one
 * string.
 */
package com.evvozo.expression.model;

public class SplashInfo {
	private int version;
	private String splashUrl;
	/** Channels that keep the built-in splash. */
	private String ignore;
	public int getVersion() {
		return version;
	}
	public String getSplashUrl() {
		return splashUrl;
	}
	public String getIgnore() {
		return ignore;
	}
}
