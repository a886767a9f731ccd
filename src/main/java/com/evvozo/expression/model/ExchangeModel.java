/*
 * BaseModel whose getResult is narrowed to return the ExchangeBean payload.
 */
package com.evvozo.expression.model;

public class ExchangeModel extends BaseModel {
	ExchangeBean result;

	@Override
	public ExchangeBean getResult() {
		return result;
	}

	public void setResult(ExchangeBean result) {
		this.result = result;
	}

}
