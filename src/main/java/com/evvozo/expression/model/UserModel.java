/*
 * A serializable BaseModel whose getResult override narrows the payload type to UserBean.
 */
package com.evvozo.expression.model;

import java.io.Serializable;

public class UserModel extends BaseModel implements Serializable {
	/**
	 * A fixed id keeps serialized forms readable across builds as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	UserBean result;
	
	@Override
	public UserBean getResult() {
		return result;
	}
	
	public void setResult(UserBean result) {
		this.result = result;
	}
	
}
