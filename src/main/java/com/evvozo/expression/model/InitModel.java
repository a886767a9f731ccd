/*
 * BaseModel whose getResult is narrowed to the InitBean payload.
 */
package com.evvozo.expression.model;

public class InitModel extends BaseModel {
	InitBean result;

	@Override
	public InitBean getResult() {
		return result;
	}

	public void setResult(InitBean result) {
		this.result = result;
	}

}
