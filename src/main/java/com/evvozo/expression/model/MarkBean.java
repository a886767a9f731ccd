/*
 * Read-only. Every field is a String, age, sex and isVip included, so callers compare or parse
 * text. Any field the JSON lacks is null.
 */
package com.evvozo.expression.model;

/**
 * A user the current user subscribes to.
 */
public class MarkBean {
	private String publisher;
	private String headImgURL;
	private String name;
	private String constellation;
	private String signature;
	private String age;
	private String sex;
	private String isVip;

	public String getPublisher() {
		return publisher;
	}

	public String getHeadImgURL() {
		return headImgURL;
	}

	public String getName() {
		return name;
	}

	public String getConstellation() {
		return constellation;
	}

	public String getSignature() {
		return signature;
	}

	public String getAge() {
		return age;
	}

	public String getSex() {
		return sex;
	}

	public String getIsVip() {
		return isVip;
	}
}
