/*
 * Data holder for one mood entry: id, name, picture count and URL, an int isNew flag and a prefix
 * string.
 */
package com.evvozo.expression.model;

public class MoodType {
	private int isNew;
	private String moodId;
	private String moodName;
	private int picNum;
	private String picUrl;
	
	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * Declared after its accessors; where a field appears in the class body does not affect them.
	 */
	private String prefix;

	public int getIsNew() {
		return isNew;
	}
	public String getMoodId() {
		return moodId;
	}
	public String getMoodName() {
		return moodName;
	}
	public int getPicNum() {
		return picNum;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setIsNew(int isNew) {
		this.isNew = isNew;
	}
	public void setMoodId(String moodId) {
		this.moodId = moodId;
	}
	public void setMoodName(String moodName) {
		this.moodName = moodName;
	}
	public void setPicNum(int picNum) {
		this.picNum = picNum;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	
}
