/*
 * Carries a PotBean list as its result, and the getResult override returns it typed, so no cast is
 * needed.
 */
package com.evvozo.expression.model;

import java.util.List;

public class MyPotModel extends BaseModel {

	private List<PotBean> result;

	@Override
	public List<PotBean> getResult() {
		return result;
	}

	public void setResult(List<PotBean> result) {
		this.result = result;
	}

}
