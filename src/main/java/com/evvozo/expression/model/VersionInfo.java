/*
 * Read-only update info: version as a string, the content text and the app URL.
 */
package com.evvozo.expression.model;

public class VersionInfo {
	private String version;
	private String content;
	private String appUrl;
	public String getVersion() {
		return version;
	}
	public String getContent() {
		return content;
	}
	public String getAppUrl() {
		return appUrl;
	}
}
