/*
 * Carries one MyPowerBean as its result, returned typed by the getResult override.
 */
package com.evvozo.expression.model;

public class MyPowerModel extends BaseModel {

	MyPowerBean result;

	@Override
	public MyPowerBean getResult() {
		return result;
	}

	public void setResult(MyPowerBean result) {
		this.result = result;
	}
}
