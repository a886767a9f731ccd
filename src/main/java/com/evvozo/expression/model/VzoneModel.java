/*
 * A BaseModel whose getResult override narrows the result to a VzoneBean kept in a private field.
 */
package com.evvozo.expression.model;

public class VzoneModel extends BaseModel {
	private VzoneBean result;

	@Override
	public VzoneBean getResult() {
		return result;
	}

	public void setResult(VzoneBean result) {
		this.result = result;
	}

}
