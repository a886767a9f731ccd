/*
 * Read-only basic profile data. Only userId has a setter, so a caller can tag a bean with the id
 * it asked for while the other fields stay as filled.
 */
package com.evvozo.expression.model;

/**
 * A user's basic data from GET /user/basic/{id}.
 */
public class UserBean {
	private String userId;
	private String headImgURL;
	private String name;
	private String isVip;
	private String sex;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getHeadImgURL() {
		return headImgURL;
	}

	public String getName() {
		return name;
	}

	public String getIsVip() {
		return isVip;
	}

	public String getSex() {
		return sex;
	}
}
