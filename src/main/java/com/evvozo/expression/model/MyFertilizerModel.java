/*
 * Carries one MyFertilizerBean as its result, returned typed by the getResult override.
 */
package com.evvozo.expression.model;

public class MyFertilizerModel extends BaseModel {

	MyFertilizerBean result;

	@Override
	public MyFertilizerBean getResult() {
		return result;
	}

	public void setResult(MyFertilizerBean result) {
		this.result = result;
	}
}
