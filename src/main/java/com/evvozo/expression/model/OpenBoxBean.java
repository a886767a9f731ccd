/*
 * The fields are package-private, so same-package code can read goodsId, which has no getter.
 * goldCoin is 0 when absent.
 */
package com.evvozo.expression.model;

/** What a chest held: the goods it gave. */
public class OpenBoxBean {
	String goodsId;
	String name;
	String description;
	String thumb;
	int goldCoin;

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getThumb() {
		return thumb;
	}

	public int getGoldCoin() {
		return goldCoin;
	}
}
