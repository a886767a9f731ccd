/*
 * Read-only. userId, name and headImgURL are all text and are null when the JSON lacks them.
 */
package com.evvozo.expression.model;

/**
 * One user on the hall-of-fame billboard.
 */
public class MrtBean {
	private String userId;
	private String name;
	private String headImgURL;

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getHeadImgURL() {
		return headImgURL;
	}
}
