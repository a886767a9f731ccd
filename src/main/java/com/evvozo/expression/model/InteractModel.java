/*
 * BaseModel whose getResult is narrowed to the InteractBean payload.
 */
package com.evvozo.expression.model;

public class InteractModel extends BaseModel {
	InteractBean result;

	@Override
	public InteractBean getResult() {
		return result;
	}

	public void setResult(InteractBean result) {
		this.result = result;
	}

}
