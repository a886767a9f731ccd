/*
 * Read-only: with no setters or constructor, its fields get values only through reflection such as
 * Gson's. JSON keys that are missing leave null or 0.
 */
package com.evvozo.expression.model;

/**
 * Debris of a goods item, collected towards a target quantity.
 */
public class DebrisBean {
	private String goodsId;
	private String goodsName;
	private int quantity;
	private int targetQuantity;
	private String thumb;

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public int getQuantity() {
		return quantity;
	}

	public int getTargetQuantity() {
		return targetQuantity;
	}

	public String getThumb() {
		return thumb;
	}
}
