/*
 * Wraps a FlowerShopBean as BaseModel's result.
 */
package com.evvozo.expression.model;

public class FlowerShopModel extends BaseModel {
	private FlowerShopBean result;

	@Override
	public FlowerShopBean getResult() {
		return result;
	}

	public void setResult(FlowerShopBean result) {
		this.result = result;
	}

	@Override
	public String toString() {
		// Embeds result through its toString, printing null when unset.
		return "FlowerShopModel [result=" + result + "]";
	}

}
