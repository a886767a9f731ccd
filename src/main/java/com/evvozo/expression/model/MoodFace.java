/*
 * Serializable reply holding a picture, a short picture, and an error code and message.
 */
package com.evvozo.expression.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization runtime computes one from the class's
 * shape.
 */
public class MoodFace implements Serializable {
	private String errorCode;
	private String errorMsg;
	private String picture;
	private String shortPic;
	
	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getPicture() {
		return picture;
	}

	public String getShortPic() {
		return shortPic;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setShortPic(String shortPic) {
		this.shortPic = shortPic;
	}

	
}
