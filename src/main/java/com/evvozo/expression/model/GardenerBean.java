/*
 * Mutable holder of a user's gold coins, VIP flag, ownAmrita and seed counts plus user and plant
 * ids, embedded in FlowerShopBean.
 */
package com.evvozo.expression.model;

/**
 * @function: 花仙对象
 */
public class GardenerBean {
	private String userId;
	private String plantId;
	private int goldCoin;
	/**
	 * isVip is a String, not a boolean; this class does not fix its values.
	 */
	private String isVip;
	private int ownAmrita;
	private int seed;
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
	public String getIsVip() {
		return isVip;
	}
	public void setIsVip(String isVip) {
		this.isVip = isVip;
	}
	public int getGoldCoin() {
		return goldCoin;
	}
	public void setGoldCoin(int goldCoin) {
		this.goldCoin = goldCoin;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getPlantId() {
		return plantId;
	}
	public void setPlantId(String plantId) {
		this.plantId = plantId;
	}

}
