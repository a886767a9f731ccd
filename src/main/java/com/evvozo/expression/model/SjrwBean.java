/*
 * Pairs a list of SjrwModel task entries with a list of SjrwAdModel advert entries; both stay null
 * until their setters assign them.
 */
package com.evvozo.expression.model;

import java.util.List;

public class SjrwBean {
	private List<SjrwModel> taskList;
	private List<SjrwAdModel> advertList;

	public List<SjrwModel> getTaskList() {
		return taskList;
	}

	public void setTaskList(List<SjrwModel> taskList) {
		this.taskList = taskList;
	}

	public List<SjrwAdModel> getAdvertList() {
		return advertList;
	}

	public void setAdvertList(List<SjrwAdModel> advertList) {
		this.advertList = advertList;
	}

}
