/*
 * Mutable holder for one exchange result, returned by ExchangeModel.getResult. It carries the same
 * six values as GardenerBean, with the VIP flag as a String. Its fields are package-private, so
 * same-package code can read them without the getters.
 */
package com.evvozo.expression.model;

public class ExchangeBean {
	String userId;
	String plantId;
	String isVip;
	int goldCoin;
	int ownAmrita;
	int seed;
	public int getSeed() {
		return seed;
	}
	public void setSeed(int seed) {
		this.seed = seed;
	}
	public int getOwnAmrita() {
		return ownAmrita;
	}
	public void setOwnAmrita(int ownAmrita) {
		this.ownAmrita = ownAmrita;
	}
	public int getGoldCoin() {
		return goldCoin;
	}
	public void setGoldCoin(int goldCoin) {
		this.goldCoin = goldCoin;
	}
	public String getIsVip() {
		return isVip;
	}
	public void setIsVip(String isVip) {
		this.isVip = isVip;
	}
	public String getPlantId() {
		return plantId;
	}
	public void setPlantId(String plantId) {
		this.plantId = plantId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}
