/*
 * Reply wrapper listing MoodType entries, with an error code, an error message and a uuid.
 */
package com.evvozo.expression.model;

import java.util.List;

public class MoodTypes {
	private String errorCode;
	private String errorMsg;
	/**
	 * The list is stored and returned as the same reference.
	 */
	private List<MoodType> moodList;
	private String uuid;
	
	public String getErrorCode() {
		return errorCode;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public List<MoodType> getMoodList() {
		return moodList;
	}
	public String getUuid() {
		return uuid;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public void setMoodList(List<MoodType> moodList) {
		this.moodList = moodList;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
