/*
 * Carries one ScanBaseBean as its result, returned typed by the getResult override.
 */
package com.evvozo.expression.model;

/**
 * 查看其他人的宠物返回的结果集实体类
 * 
 */
public class ScanModel extends BaseModel {

	private ScanBaseBean result;

	@Override
	public ScanBaseBean getResult() {
		return result;
	}

	public void setResult(ScanBaseBean result) {
		this.result = result;
	}

}
