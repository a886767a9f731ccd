/*
 * Serializable holder for one tab's settings: id, display name, pinyin name, sort value, content
 * type and a checked flag, each read and written through a plain getter and setter pair.
 */
package com.evvozo.expression.model;

import java.io.Serializable;

public class TabModel implements Serializable {

	/**
	 * Fixed at 1, so serialized instances stay readable as long as field changes stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	// 0 内置表情，1 SD卡表情，2 更多表情，3 更多应用
	public static final int ASSETSEMOJI = 0;
	public static final int SDCARDEMOJI = 1;
	public static final int MOREEMOJI = 2;
	public static final int MOREAPP = 3;

	// 表情Tab id
	private String id;

	// 表情Tab 名称
	private String tabName;

	// 拼音名称
	private String pyName;

	// 排序
	private int sort;

	// 内容类型
	private int contentType;
	
	// 是否是选中的
	private boolean checked;

	public int getContentType() {
		return contentType;
	}

	public String getId() {
		return id;
	}

	public String getPyName() {
		return pyName;
	}

	public int getSort() {
		return sort;
	}

	public String getTabName() {
		return tabName;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * Stores any int unchecked; the four constants above are the codes defined for it.
	 */
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPyName(String pyName) {
		this.pyName = pyName;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}

}
