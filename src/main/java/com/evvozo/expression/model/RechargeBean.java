/*
 * Holds one recharge offer with getters for everything. Price and quantity are kept as strings,
 * not numbers. Only goodsId and payType can be changed through setters.
 */
package com.evvozo.expression.model;

import java.util.List;

/**
 * A recharge offer (gold coins or VIP) with the gifts it brings; payType is chosen before the order is created.
 */
public class RechargeBean {
	private String goodsId;
	private String payType;
	private String price;
	private String quantity;
	private String name;
	private String description;
	private String thumb;
	/**
	 * The gifts bundled with the offer; getGoods returns this list itself, so a caller's changes
	 * to it show in the bean.
	 */
	private List<GiftGood> goods;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPrice() {
		return price;
	}

	public String getQuantity() {
		return quantity;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getThumb() {
		return thumb;
	}

	public List<GiftGood> getGoods() {
		return goods;
	}
}
