/*
 * Carries one PayOrderBean as its result, returned typed by the getResult override.
 */
package com.evvozo.expression.model;

public class PayOrderModel extends BaseModel {

	private PayOrderBean result;

	@Override
	public PayOrderBean getResult() {
		return result;
	}

	public void setResult(PayOrderBean result) {
		this.result = result;
	}

}
