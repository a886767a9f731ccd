/*
 * Carries one OpenBoxBean as its result, returned typed by the getResult override.
 */
package com.evvozo.expression.model;

public class OpenBoxModel extends BaseModel {

	OpenBoxBean result;

	@Override
	public OpenBoxBean getResult() {
		return result;
	}

	public void setResult(OpenBoxBean result) {
		this.result = result;
	}
}
