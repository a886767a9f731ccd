/*
 * Holds a user's owned seed, amrita and gold coin counts, a VIP flag and a title as a serializable
 * bean with pass-through accessors. The counts are ints that default to 0 and are never checked
 * for negatives. isVip is a String, so test it with equals rather than as a boolean.
 */
package com.evvozo.expression.model;

import java.io.Serializable;

/**
 * 用户拥有属性Bean
 * 
 */
public class OwnerBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private int seed;// 拥有的种子
	private int ownAmrita;//拥有圣水
	private String isVip; //是否为VIP会员(Y/N)
	private int goldCoin;//金币
	private String title;//称号
	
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
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
