/*
 * Carries a PetBean list as its result, and the getResult override returns it typed, so no cast is
 * needed.
 */
package com.evvozo.expression.model;

import java.util.List;

public class MyPetModel extends BaseModel {

	private List<PetBean> result;

	@Override
	public List<PetBean> getResult() {
		return result;
	}

	public void setResult(List<PetBean> result) {
		this.result = result;
	}
}
