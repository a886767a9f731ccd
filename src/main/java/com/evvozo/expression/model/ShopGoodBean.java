/*
 * Read-only data of one shop item, with getters only. Price and quantity are ints, the display and
 * VIP-only flags come as strings, and unlocked is a real boolean.
 */
package com.evvozo.expression.model;

/**
 * A goods item of the flower shop, in its group.
 */
public class ShopGoodBean {
	private String goodsId;
	private String name;
	private String description;
	private String thumb;
	private String type;
	private String groupType;
	private String groupTypeName;
	private String displayShop;
	/**
	 * A string rather than a boolean, like displayShop; the bean does not interpret either value.
	 */
	private String onlyVip;
	private int price;
	private int quantity;
	private String extra1;
	/**
	 * These counts, like every int here, read as 0 when absent.
	 */
	private int synthesisMinus;
	private int synthesisSeedUpper;
	private int unlockSeedNum;
	private boolean unlocked;

	public String getGoodsId() {
		return goodsId;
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

	public String getType() {
		return type;
	}

	public String getGroupType() {
		return groupType;
	}

	public String getGroupTypeName() {
		return groupTypeName;
	}

	public String getDisplayShop() {
		return displayShop;
	}

	public String getOnlyVip() {
		return onlyVip;
	}

	public int getPrice() {
		return price;
	}

	public int getQuantity() {
		return quantity;
	}

	public String getExtra1() {
		return extra1;
	}

	public int getSynthesisMinus() {
		return synthesisMinus;
	}

	public int getSynthesisSeedUpper() {
		return synthesisSeedUpper;
	}

	public int getUnlockSeedNum() {
		return unlockSeedNum;
	}

	public boolean isUnlocked() {
		return unlocked;
	}
}
