/*
 * Read-only, with the same shape as MyFertilizerBean minus growth. quantity is an int and price a
 * double, and both are 0 when absent.
 */
package com.evvozo.expression.model;

/**
 * The stamina (blood) prop of the current user.
 */
public class MyPowerBean {
	private String thumb;
	private String name;
	private String description;
	private int quantity;
	private double price;

	public String getThumb() {
		return thumb;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public int getQuantity() {
		return quantity;
	}

	public double getPrice() {
		return price;
	}
}
