/*
 * Read-only and all text, quantity included, so any number in it arrives as a String that the user
 * must parse.
 */
package com.evvozo.expression.model;

/**
 * A gift that comes with a recharge offer.
 */
public class GiftGood {
	private String goodsName;
	private String goodsIcon;
	private String description;
	private String quantity;

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsIcon() {
		return goodsIcon;
	}

	public String getDescription() {
		return description;
	}

	public String getQuantity() {
		return quantity;
	}
}
