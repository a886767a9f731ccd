/*
 * Entity of one filtered word with its id and version, all strings. The no-argument constructor
 * leaves every field null; the three-argument one sets them in id, keyword, version order.
 */
package com.evvozo.expression.model;

/**
 * A word the chat filters; stored by SensitiveWordDao (table SENSITIVE_WORD).
 */
public class SensitiveWord {
	private String id;
	private String keyword;
	private String version;

	public SensitiveWord() {
	}

	public SensitiveWord(String id, String keyword, String version) {
		this.id = id;
		this.keyword = keyword;
		this.version = version;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
