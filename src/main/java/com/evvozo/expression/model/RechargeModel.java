/*
 * Carries a RechargeBean list as its result, and the getResult override returns it typed, so no
 * cast is needed.
 */
package com.evvozo.expression.model;

import java.util.List;

/**
 * 充值响应实体类
 * 
 */
public class RechargeModel extends BaseModel {

	private List<RechargeBean> result;

	@Override
	public List<RechargeBean> getResult() {
		return result;
	}

	public void setResult(List<RechargeBean> result) {
		this.result = result;
	}

}
