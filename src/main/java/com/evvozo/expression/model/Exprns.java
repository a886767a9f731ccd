/*
 * Reply wrapper for a list of Exprn entries, with an error code and message, a page total, the
 * counters capNum and point, and a vip flag; plain fields with accessors.
 */
package com.evvozo.expression.model;

import java.util.List;

public class Exprns {
	/**
	 * The list is stored and returned as the same reference, with no copy, so callers share it.
	 */
	private List<Exprn> abcList;
	private int capNum;
	private String errorCode;
	private String errorMsg;
	private int point;
	private int totalPage;
	private boolean vip;
	public List<Exprn> getAbcList() {
		return abcList;
	}
	public int getCapNum() {
		return capNum;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public int getPoint() {
		return point;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public boolean isVip() {
		return vip;
	}
	public void setAbcList(List<Exprn> abcList) {
		this.abcList = abcList;
	}
	public void setCapNum(int capNum) {
		this.capNum = capNum;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public void setPoint(int point) {
		this.point = point;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public void setVip(boolean vip) {
		this.vip = vip;
	}
	

}
