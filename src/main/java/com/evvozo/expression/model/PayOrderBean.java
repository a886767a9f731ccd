/*
 * Read-only. With no @SerializedName, Gson fills each field only from a JSON key with exactly its
 * name, such as ipackage or partnerid, so the server's keys must match these spellings. All
 * values, timestamp included, are Strings.
 */
package com.evvozo.expression.model;

/**
 * A created order with what the pay services need.
 */
public class PayOrderBean {
	private String orderId;
	private String appid;
	private String partnerid;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	private String ipackage;
	private String sign;
	private String orderInfo;

	public String getOrderId() {
		return orderId;
	}

	public String getAppid() {
		return appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getIpackage() {
		return ipackage;
	}

	public String getSign() {
		return sign;
	}

	public String getOrderInfo() {
		return orderInfo;
	}
}
