/*
 * Serializable data holder for one cartoon character entry, with its id, name, download count and
 * link, price, state, page count, update time, version and opened flag. It only stores and returns
 * values.
 */
package com.evvozo.expression.model;

import java.io.Serializable;

public class Exprn implements Serializable {

	/**
	 * Fixed at 1; serialized copies are checked against this value when they are read back.
	 */
	private static final long serialVersionUID = 1L;
	//卡通形象ID
	private String abcId;
	//卡通形象名称
	private String abcName;
	//卡通形象被下载次数
	private int downNum;
	//卡通形象GIF包下载连接
	private String downURL;
	//是否为推荐表情
	private int isRecom;
	//默认缩略图
	private String picture;
	//价格
	private int price;
	//状态
	private int state;
	/**
	 * Page count; Exprns carries its own totalPage as well.
	 */
	private int totalPage;
	//最后更新时间
	private int updateTime;
	private int version;
	//是否开通
	private boolean opened;
	
	public String getAbcId() {
		return abcId;
	}
	public String getAbcName() {
		return abcName;
	}
	public int getDownNum() {
		return downNum;
	}
	public String getDownURL() {
		return downURL;
	}
	public int getIsRecom() {
		return isRecom;
	}
	public String getPicture() {
		return picture;
	}
	public int getPrice() {
		return price;
	}
	public int getState() {
		return state;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public int getUpdateTime() {
		return updateTime;
	}
	public int getVersion() {
		return version;
	}
	/**
	 * The opened flag is a boolean, while the recommendation flag isRecom is kept as an int.
	 */
	public boolean isOpened() {
		return opened;
	}
	public void setAbcId(String abcId) {
		this.abcId = abcId;
	}
	public void setAbcName(String abcName) {
		this.abcName = abcName;
	}
	public void setDownNum(int downNum) {
		this.downNum = downNum;
	}
	public void setDownURL(String downURL) {
		this.downURL = downURL;
	}
	public void setIsRecom(int isRecom) {
		this.isRecom = isRecom;
	}
	public void setOpened(boolean opened) {
		this.opened = opened;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public void setUpdateTime(int updateTime) {
		this.updateTime = updateTime;
	}
	public void setVersion(int version) {
		this.version = version;
	}
}
