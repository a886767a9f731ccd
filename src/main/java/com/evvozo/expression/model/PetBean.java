/*
 * Describes one pet type as a serializable bean. It holds growth, illness and death rates, feeding
 * limits, hunger blood values, two prices, shop and garden images with their pixel sizes, stock
 * and a list of GoodsTax entries. Every accessor passes values straight through and no range is
 * checked, so, for example, a difficultLevel above maxDifficultLevel is kept as given.
 */
package com.evvozo.expression.model;

import java.io.Serializable;
import java.util.List;

/**
 * 宠物Bean
 * 
 */
public class PetBean implements Serializable {

	/**
	 * Fixed at 1L. If the fields change and this value stays the same, older serialized data still
	 * loads, with the missing fields left at their defaults. If this value changes, that older
	 * data fails to load.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;// 名字
	/**
	 * The rate fields are doubles while base and rate are ints, so only the doubles keep
	 * fractions. Passing a computed double to an int setter needs a cast that truncates, so 2.9
	 * becomes 2.
	 */
	private double growthSpeed;//生长速度(无肥料后)
	private double illGrowthRate;//疾病生长率
	private double dieGrowthRate;//死亡生长率
	private double vipRate;// 会员生长率(每小时的生长)
	private int base;// 基础成长率
	private int rate;// 每杯的成长率(影响因素：喝的杯数)
	private int maxCup;// 最大饮品杯数(代表每天喝了杯数后饿的时间最长)
	/**
	 * dieDay is a number while days is free text, and nothing here keeps the two in step.
	 */
	private int dieDay;// 死亡(披露：代表三天后死亡)
	private String days;// 书面的时间(三天前,两天前,一天前)
	private String animAsset;//动画资源
	private int animAssetSize;//动画资源大小
	/**
	 * Whether 10% arrives as 10 or 0.1 is decided by whoever sets these values; the class stores
	 * the double as given.
	 */
	private double blood;//饥饿的血量(满血情况,用百分比,10%)
	private double bloodReduce;//饥饿的血量减少率(比如10%)
	/**
	 * price and seed are independent fields of different types, and the class never derives one
	 * from the other.
	 */
	private double price;//需要多少扭蛋币购买
	private String description;//描述
	private int difficultLevel;//难度等级
	private int maxDifficultLevel;//最大难度经历
	private int seed;//价格
	private String thumb;//商店展示缩略图
	private String showPic;//大图
	private String gardenThumb;//花园内显示图(x.zip)
	private int showPicWidth;//大图宽度
	private int showPicHeight;//大图高度
	private int gardenThumbWidth;//花园宽度
	private int gardenThumbHeight;//花园高度
	private int quantity;//库存
	/**
	 * A String flag, so it must be tested with equals; null means it was never set.
	 */
	private String isFree;// 是否免费Y -免费 N-非免费
	private String remark;//备注
	private int knotSeed;//结扣
	/**
	 * taxes starts as null, and the setter stores the caller's list itself, so later changes to
	 * that list show through getTaxes. Serializing a PetBean also needs the list and every
	 * GoodsTax in it to be serializable.
	 */
	private List<GoodsTax> taxes;//购买物品所需要的金币信息

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getGrowthSpeed() {
		return growthSpeed;
	}

	public void setGrowthSpeed(double growthSpeed) {
		this.growthSpeed = growthSpeed;
	}

	public double getIllGrowthRate() {
		return illGrowthRate;
	}

	public void setIllGrowthRate(double illGrowthRate) {
		this.illGrowthRate = illGrowthRate;
	}

	public double getDieGrowthRate() {
		return dieGrowthRate;
	}

	public void setDieGrowthRate(double dieGrowthRate) {
		this.dieGrowthRate = dieGrowthRate;
	}

	public double getVipRate() {
		return vipRate;
	}

	public void setVipRate(double vipRate) {
		this.vipRate = vipRate;
	}

	public int getBase() {
		return base;
	}

	public void setBase(int base) {
		this.base = base;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public int getMaxCup() {
		return maxCup;
	}

	public void setMaxCup(int maxCup) {
		this.maxCup = maxCup;
	}

	public int getDieDay() {
		return dieDay;
	}

	public void setDieDay(int dieDay) {
		this.dieDay = dieDay;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getAnimAsset() {
		return animAsset;
	}

	public void setAnimAsset(String animAsset) {
		this.animAsset = animAsset;
	}

	public double getBlood() {
		return blood;
	}

	public void setBlood(double blood) {
		this.blood = blood;
	}

	public double getBloodReduce() {
		return bloodReduce;
	}

	public void setBloodReduce(double bloodReduce) {
		this.bloodReduce = bloodReduce;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getDifficultLevel() {
		return difficultLevel;
	}

	public void setDifficultLevel(int difficultLevel) {
		this.difficultLevel = difficultLevel;
	}

	public int getMaxDifficultLevel() {
		return maxDifficultLevel;
	}

	public void setMaxDifficultLevel(int maxDifficultLevel) {
		this.maxDifficultLevel = maxDifficultLevel;
	}

	public int getSeed() {
		return seed;
	}

	public void setSeed(int seed) {
		this.seed = seed;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getShowPic() {
		return showPic;
	}

	public void setShowPic(String showPic) {
		this.showPic = showPic;
	}

	public int getAnimAssetSize() {
		return animAssetSize;
	}

	public void setAnimAssetSize(int animAssetSize) {
		this.animAssetSize = animAssetSize;
	}

	public String getGardenThumb() {
		return gardenThumb;
	}

	public void setGardenThumb(String gardenThumb) {
		this.gardenThumb = gardenThumb;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getIsFree() {
		return isFree;
	}

	public void setIsFree(String isFree) {
		this.isFree = isFree;
	}

	public int getShowPicWidth() {
		return showPicWidth;
	}

	public void setShowPicWidth(int showPicWidth) {
		this.showPicWidth = showPicWidth;
	}

	public int getShowPicHeight() {
		return showPicHeight;
	}

	public void setShowPicHeight(int showPicHeight) {
		this.showPicHeight = showPicHeight;
	}

	public int getGardenThumbWidth() {
		return gardenThumbWidth;
	}

	public void setGardenThumbWidth(int gardenThumbWidth) {
		this.gardenThumbWidth = gardenThumbWidth;
	}

	public int getGardenThumbHeight() {
		return gardenThumbHeight;
	}

	public void setGardenThumbHeight(int gardenThumbHeight) {
		this.gardenThumbHeight = gardenThumbHeight;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getKnotSeed() {
		return knotSeed;
	}

	public void setKnotSeed(int knotSeed) {
		this.knotSeed = knotSeed;
	}

	public List<GoodsTax> getTaxes() {
		return taxes;
	}

	public void setTaxes(List<GoodsTax> taxes) {
		this.taxes = taxes;
	}
	
}
