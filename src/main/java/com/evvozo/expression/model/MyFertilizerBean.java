/*
 * Read-only. price is a double, totalGrowth an int and surplusGrownSec a long count of seconds;
 * for example, 3600 means an hour left. Absent numbers read as 0.
 */
package com.evvozo.expression.model;

/**
 * The fertilizer prop of the current user, with the plant's total growth and the seconds left until it is grown.
 */
public class MyFertilizerBean {
	private String thumb;
	private String name;
	private String description;
	private double price;
	private int totalGrowth;
	private long surplusGrownSec;

	public String getThumb() {
		return thumb;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public double getPrice() {
		return price;
	}

	public int getTotalGrowth() {
		return totalGrowth;
	}

	public long getSurplusGrownSec() {
		return surplusGrownSec;
	}
}
