/*
 * A BaseModel response whose getResult override narrows the returned payload type to
 * InitPlantBean.
 */
package com.evvozo.expression.model;

public class TickModel extends BaseModel {
	InitPlantBean result;
	
	@Override
	public InitPlantBean getResult() {
		return result;
	}
	public void setResult(InitPlantBean result) {
		this.result = result;
	}
}
