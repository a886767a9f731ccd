/*
 * Reply wrapper for a page of PlateModel templates, with a total page count, a tag, and an error
 * code and message.
 */
package com.evvozo.expression.model;

import java.util.List;

public class PlateModels {
	private String errorCode;
	private String errorMsg;
	private String tag;
	/**
	 * tempList is the same list reference that was set.
	 */
	private List<PlateModel> tempList;
	private int totalPage;
	
	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getTag() {
		return tag;
	}

	public List<PlateModel> getTempList() {
		return tempList;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setTempList(List<PlateModel> tempList) {
		this.tempList = tempList;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

}
