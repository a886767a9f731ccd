/*
 * BaseModel whose getResult is narrowed to the JcgxBean payload.
 */
package com.evvozo.expression.model;

public class JcgxModel extends BaseModel {
	JcgxBean result;

	@Override
	public JcgxBean getResult() {
		return result;
	}

	public void setResult(JcgxBean result) {
		this.result = result;
	}

}
