/*
 * Read-only. Gson fills createTime with its own Date parsing, so a date format Gson does not
 * accept fails the whole parse.
 */
package com.evvozo.expression.model;

import java.util.Date;

/**
 * The newest app version the server knows.
 */
public class JcgxBean {
	private int version;
	private String name;
	private String content;
	private Date createTime;

	public int getVersion() {
		return version;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public Date getCreateTime() {
		return createTime;
	}
}
