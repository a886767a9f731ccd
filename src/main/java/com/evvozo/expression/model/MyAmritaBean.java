/*
 * Read-only. price is a double and quantity is an int, and both are 0 when absent.
 */
package com.evvozo.expression.model;

/**
 * The amrita (revive) prop of the current user: how many are owned and the gold-coin price of one.
 */
public class MyAmritaBean {
	private int quantity;
	private double price;

	public int getQuantity() {
		return quantity;
	}

	public double getPrice() {
		return price;
	}
}
