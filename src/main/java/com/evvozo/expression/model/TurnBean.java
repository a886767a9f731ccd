/*
 * Holds an id string and a goldCoin count through plain getters and setters; neither field is
 * private.
 */
package com.evvozo.expression.model;

public class TurnBean {
	String id;
	int goldCoin;

	public int getGoldCoin() {
		return goldCoin;
	}

	public void setGoldCoin(int goldCoin) {
		this.goldCoin = goldCoin;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
