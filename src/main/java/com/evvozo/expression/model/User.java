/*
 * Mutable entity with a getter and setter for every field, which UserDao needs to rebuild it
 * column by column. Every field is a String except age, so yes/no values such as isVIP, isFillAll
 * and logged are kept as text rather than booleans.
 */
package com.evvozo.expression.model;

/**
 * The logged-in user and the other users met in chat; stored by UserDao (table USER), parsed from the server's user JSON.
 */
public class User {
	/**
	 * Primary key of the USER table; UserDao also returns it as the entity's key after an insert,
	 * so it must be set before saving.
	 */
	private String userId;
	/**
	 * Stored with the user in the TOKEN column, so it survives in the database along with the
	 * profile.
	 */
	private String token;
	/**
	 * This id and the password below are the chat account credentials, both written to plain TEXT
	 * columns by UserDao.
	 */
	private String easemobId;
	private String easemobPwd;
	private String name;
	private String headImgURL;
	/**
	 * Held as a string, not a boolean; the class puts no rule on which values it may take.
	 */
	private String isVIP;
	private String sex;
	private String birthday;
	private String cityName;
	private String constellation;
	private String ethnicity;
	private String industry;
	private String isFillAll;
	private String label;
	private String province;
	private String school;
	private String signature;
	private String logged;
	/**
	 * The only primitive field: it defaults to 0, and UserDao always binds it and stores it in a
	 * NOT NULL column, so the table never holds a null age.
	 */
	private int age;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getEasemobId() {
		return easemobId;
	}

	public void setEasemobId(String easemobId) {
		this.easemobId = easemobId;
	}

	public String getEasemobPwd() {
		return easemobPwd;
	}

	public void setEasemobPwd(String easemobPwd) {
		this.easemobPwd = easemobPwd;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeadImgURL() {
		return headImgURL;
	}

	public void setHeadImgURL(String headImgURL) {
		this.headImgURL = headImgURL;
	}

	public String getIsVIP() {
		return isVIP;
	}

	public void setIsVIP(String isVIP) {
		this.isVIP = isVIP;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getConstellation() {
		return constellation;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public String getEthnicity() {
		return ethnicity;
	}

	public void setEthnicity(String ethnicity) {
		this.ethnicity = ethnicity;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getIsFillAll() {
		return isFillAll;
	}

	public void setIsFillAll(String isFillAll) {
		this.isFillAll = isFillAll;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getLogged() {
		return logged;
	}

	public void setLogged(String logged) {
		this.logged = logged;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}
}
