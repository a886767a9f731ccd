/*
 * Shop payload returned by FlowerShopModel.getResult: a rate, two item lists and one GardenerBean.
 */
package com.evvozo.expression.model;

import java.util.List;

/**
 * 花店对象
 * 
 */
public class FlowerShopBean {
	/**
	 * Defaults to 0 when never set.
	 */
	private int rate;
	/**
	 * Both lists are stored and returned by reference and are null until set.
	 */
	private List<ShopGoodBean> goods;
	private GardenerBean gardener;
	private List<MixGoodBean> systhesisGoods;

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public List<ShopGoodBean> getGoods() {
		return goods;
	}

	public void setGoods(List<ShopGoodBean> goods) {
		this.goods = goods;
	}

	public GardenerBean getGardener() {
		return gardener;
	}

	public void setGardener(GardenerBean gardener) {
		this.gardener = gardener;
	}

	public List<MixGoodBean> getSysthesisGoods() {
		return systhesisGoods;
	}

	public void setSysthesisGoods(List<MixGoodBean> systhesisGoods) {
		this.systhesisGoods = systhesisGoods;
	}

}
