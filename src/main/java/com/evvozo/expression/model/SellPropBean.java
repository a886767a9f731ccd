/*
 * Read-only reply holder; quantity defaults to 0 and gardener to null when not filled.
 */
package com.evvozo.expression.model;

/**
 * What selling props answers: the owner's new counts and the quantity left.
 */
public class SellPropBean {
	private GardenerBean gardener;
	private int quantity;

	public GardenerBean getGardener() {
		return gardener;
	}

	public int getQuantity() {
		return quantity;
	}
}
