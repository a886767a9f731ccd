/*
 * Serializable data holder for one template: id, title, description, picture URL and a use count.
 */
package com.evvozo.expression.model;

import java.io.Serializable;

public class PlateModel  implements Serializable{
	private static final long serialVersionUID = 1L;
	private String descript;
	private String picUrl;
	private String tempId;
	private String title;
	/**
	 * The use count is kept as a String, so numeric comparison needs parsing first.
	 */
	private String useNum;
	public String getDescript() {
		return descript;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public String getTempId() {
		return tempId;
	}
	public String getTitle() {
		return title;
	}
	public String getUseNum() {
		return useNum;
	}
	public void setDescript(String descript) {
		this.descript = descript;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public void setTempId(String tempId) {
		this.tempId = tempId;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUseNum(String useNum) {
		this.useNum = useNum;
	}

}
