/*
 * Read-only. Holds two SensitiveWord lists, wordList and delWordList, plus lastVersion as text;
 * lists that are absent are null rather than empty.
 */
package com.evvozo.expression.model;

import java.util.List;

public class KeyWordInfo {
	private String lastVersion;
	private List<SensitiveWord> wordList;
	private List<SensitiveWord> delWordList;
	public String getLastVersion() {
		return lastVersion;
	}
	public List<SensitiveWord> getWordList() {
		return wordList;
	}
	public List<SensitiveWord> getDelWordList() {
		return delWordList;
	}
}
