/*
 * Carries a PropBean list as its result, and the getResult override returns it typed, so no cast
 * is needed.
 */
package com.evvozo.expression.model;

import java.util.List;

public class MyPropModel extends BaseModel {

	private List<PropBean> result;

	@Override
	public List<PropBean> getResult() {
		return result;
	}

	public void setResult(List<PropBean> result) {
		this.result = result;
	}

}
