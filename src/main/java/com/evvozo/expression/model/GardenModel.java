/*
 * BaseModel whose getResult is narrowed to the GardenBean payload.
 */
package com.evvozo.expression.model;

public class GardenModel extends BaseModel{
	GardenBean result;

	@Override
	public GardenBean getResult() {
		return result;
	}

	public void setResult(GardenBean result) {
		this.result = result;
	}
}
