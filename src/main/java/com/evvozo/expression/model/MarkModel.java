/*
 * Serializable BaseModel whose result is a list of MarkBean, null until set and returned by
 * reference.
 */
package com.evvozo.expression.model;

import java.io.Serializable;
import java.util.List;

public class MarkModel extends BaseModel implements Serializable{

	private static final long serialVersionUID = 1L;
	List<MarkBean> result;

	@Override
	public List<MarkBean> getResult() {
		return result;
	}

	public void setResult(List<MarkBean> result) {
		this.result = result;
	}

}
