/*
 * Carries a drawPrice, a freshPrice, a goldCoin count and a list of McGridBean entries, all as
 * package-private fields with plain getters and setters.
 */
package com.evvozo.expression.model;

import java.util.List;

public class TurntableBean {
	int drawPrice;
	int freshPrice;
    /**
     * Stays null until setDataList runs, so readers of getDataList need to handle a missing list.
     */
    List<McGridBean> dataList;
	int goldCoin;
    
	public int getDrawPrice() {
		return drawPrice;
	}

	public void setDrawPrice(int drawPrice) {
		this.drawPrice = drawPrice;
	}

	public int getFreshPrice() {
		return freshPrice;
	}

	public void setFreshPrice(int freshPrice) {
		this.freshPrice = freshPrice;
	}

	public List<McGridBean> getDataList() {
		return dataList;
	}
	public void setDataList(List<McGridBean> dataList) {
		this.dataList = dataList;
	}

	public int getGoldCoin() {
		return goldCoin;
	}
	public void setGoldCoin(int goldCoin) {
		this.goldCoin = goldCoin;
	}
}
