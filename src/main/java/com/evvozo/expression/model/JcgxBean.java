package com.evvozo.expression.model;

/**
 * The newest app version the server knows.
 */
public class JcgxBean {
	private int version;
	private String name;
	private String content;
	private String createTime;

	public int getVersion() {
		return version;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}
}
