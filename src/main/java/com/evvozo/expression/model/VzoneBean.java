/*
 * Read-only profile page data with getters only. Identity and profile fields are strings, age is
 * an int that defaults to 0, and subscribe defaults to false.
 */
package com.evvozo.expression.model;

/**
 * A user's space (profile) page.
 */
public class VzoneBean {
	private String userNo;
	private String headImgURL;
	private String name;
	private String isVip;
	private String sex;
	private String constellation;
	private String cityName;
	private String signature;
	private String ethnicity;
	private String school;
	private String industry;
	private String label;
	private int age;
	private boolean subscribe;

	public String getUserNo() {
		return userNo;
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

	public String getConstellation() {
		return constellation;
	}

	public String getCityName() {
		return cityName;
	}

	public String getSignature() {
		return signature;
	}

	public String getEthnicity() {
		return ethnicity;
	}

	public String getSchool() {
		return school;
	}

	public String getIndustry() {
		return industry;
	}

	public String getLabel() {
		return label;
	}

	public int getAge() {
		return age;
	}

	public boolean isSubscribe() {
		return subscribe;
	}

	/**
	 * The only setter, so the page can change the subscribe state locally without reloading the
	 * other fields.
	 */
	public void setSubscribe(boolean subscribe) {
		this.subscribe = subscribe;
	}
}
