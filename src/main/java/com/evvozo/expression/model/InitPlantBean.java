/*
 * Serializable snapshot of one plant's state: ids, level and growth values, progress-bar bounds,
 * pick and blood timings, and nested owner, pot, variety, ground and upgrade beans. It has no
 * logic; every getter returns its field and every setter replaces it without copying. Unset
 * numeric fields stay 0, booleans false and references null, so callers must null-check the Date
 * and nested-bean getters.
 */
package com.evvozo.expression.model;

import java.io.Serializable;
import java.util.Date;

public class InitPlantBean implements Serializable {

	/**
	 * Kept fixed so serialized forms stay readable across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String plantId;
	private String name;
	private String gardenId;
	private String tubId;
	private int level;
	/**
	 * Stored as double so fractional growth is kept; growthSpeed, surplusBlood and the progress
	 * values are doubles too.
	 */
	private double growth;
	private double starvate;
	private Date lastTickTime; // 上次计算生长值的时间
	private String varietyId;
	private String ownerId;
	/**
	 * surplusCup, surplusSeed and surplusPickHour are plain ints with no range check in this
	 * class.
	 */
	private int surplusCup;
	/**
	 * state is an int code; this class attaches no meaning to its values.
	 */
	private int state;
	/**
	 * isMoveToGarden is a String while canMoveToGraden below is a boolean; the two are independent
	 * fields with separate accessors.
	 */
	private String isMoveToGarden;
	private Date bloodResetTime;
	private Date lastPickTime;
	private boolean canMoveToGraden;
	private double startProgress; // 进度条区间拉　的最小值
	private double currProgress; // 当前进度条的值
	private int currLevelNeedDay; // 当前等级打到下一级经验值
	private double growthSpeed; // 上次计算血量的时候生长的速度
	private Date createTime;
	private int difficultLevel;

	private int surplusSeed;
	private int surplusPickHour;
	private Date nextPickTime;
	/** 进度条 最大数值 */
	private double endProgress;
	/**
	 * Nested beans such as owner, tub, variety, ground and upgraded are held by reference and are
	 * null until set.
	 */
	private OwnerBean owner;
	/**
	 * startGrowth and endGrowth are set independently; nothing here keeps one below the other.
	 */
	private double startGrowth;
	private double endGrowth;
	private PotBean tub;
	private double surplusBlood;
	private PetBean variety;
	private Date moveToGardenTime;
	private DressBean ground;
	private PetUpgradeBean upgraded;
	
	/**
	 * Returns the stored PetUpgradeBean itself, so changes through it alter this bean.
	 */
	public PetUpgradeBean getUpgraded() {
		return upgraded;
	}

	public void setUpgraded(PetUpgradeBean upgraded) {
		this.upgraded = upgraded;
	}

	public String getPlantId() {
		return plantId;
	}

	public void setPlantId(String plantId) {
		this.plantId = plantId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGardenId() {
		return gardenId;
	}

	public void setGardenId(String gardenId) {
		this.gardenId = gardenId;
	}

	public String getTubId() {
		return tubId;
	}

	public void setTubId(String tubId) {
		this.tubId = tubId;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public double getGrowth() {
		return growth;
	}

	public void setGrowth(double growth) {
		this.growth = growth;
	}

	public double getStarvate() {
		return starvate;
	}

	public void setStarvate(double starvate) {
		this.starvate = starvate;
	}

	/**
	 * Returns the same Date object held in the field, so calling setTime on it changes this bean's
	 * lastTickTime.
	 */
	public Date getLastTickTime() {
		return lastTickTime;
	}

	public void setLastTickTime(Date lastTickTime) {
		this.lastTickTime = lastTickTime;
	}

	public String getVarietyId() {
		return varietyId;
	}

	public void setVarietyId(String varietyId) {
		this.varietyId = varietyId;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public int getSurplusCup() {
		return surplusCup;
	}

	public void setSurplusCup(int surplusCup) {
		this.surplusCup = surplusCup;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * A String getter; its value is not parsed into a boolean here.
	 */
	public String getIsMoveToGarden() {
		return isMoveToGarden;
	}

	public void setIsMoveToGarden(String isMoveToGarden) {
		this.isMoveToGarden = isMoveToGarden;
	}

	public Date getBloodResetTime() {
		return bloodResetTime;
	}

	public void setBloodResetTime(Date bloodResetTime) {
		this.bloodResetTime = bloodResetTime;
	}

	public Date getLastPickTime() {
		return lastPickTime;
	}

	public void setLastPickTime(Date lastPickTime) {
		this.lastPickTime = lastPickTime;
	}

	/**
	 * This boolean accessor uses the is prefix, so bean-introspection tools see a property named
	 * canMoveToGraden.
	 */
	public boolean isCanMoveToGraden() {
		return canMoveToGraden;
	}

	public void setCanMoveToGraden(boolean canMoveToGraden) {
		this.canMoveToGraden = canMoveToGraden;
	}

	public double getStartProgress() {
		return startProgress;
	}

	public void setStartProgress(double startProgress) {
		this.startProgress = startProgress;
	}

	public double getCurrProgress() {
		return currProgress;
	}

	/**
	 * Stored as given; no check keeps currProgress between startProgress and endProgress.
	 */
	public void setCurrProgress(double currProgress) {
		this.currProgress = currProgress;
	}

	public int getCurrLevelNeedDay() {
		return currLevelNeedDay;
	}

	public void setCurrLevelNeedDay(int currLevelNeedDay) {
		this.currLevelNeedDay = currLevelNeedDay;
	}

	public double getGrowthSpeed() {
		return growthSpeed;
	}

	public void setGrowthSpeed(double growthSpeed) {
		this.growthSpeed = growthSpeed;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getNextPickTime() {
		return nextPickTime;
	}

	/**
	 * Stores the caller's Date reference, not a copy.
	 */
	public void setNextPickTime(Date nextPickTime) {
		this.nextPickTime = nextPickTime;
	}

	public double getEndProgress() {
		return endProgress;
	}

	public void setEndProgress(double endProgress) {
		this.endProgress = endProgress;
	}

	public double getStartGrowth() {
		return startGrowth;
	}

	public void setStartGrowth(double startGrowth) {
		this.startGrowth = startGrowth;
	}

	public double getEndGrowth() {
		return endGrowth;
	}

	public void setEndGrowth(double endGrowth) {
		this.endGrowth = endGrowth;
	}

	public PotBean getTub() {
		return tub;
	}

	public void setTub(PotBean tub) {
		this.tub = tub;
	}

	public double getSurplusBlood() {
		return surplusBlood;
	}

	/**
	 * surplusBlood is stored as given; there is no clamping to any range here.
	 */
	public void setSurplusBlood(double surplusBlood) {
		this.surplusBlood = surplusBlood;
	}

	public PetBean getVariety() {
		return variety;
	}

	public void setVariety(PetBean variety) {
		this.variety = variety;
	}

	public Date getMoveToGardenTime() {
		return moveToGardenTime;
	}

	public void setMoveToGardenTime(Date moveToGardenTime) {
		this.moveToGardenTime = moveToGardenTime;
	}

	public OwnerBean getOwner() {
		return owner;
	}

	public void setOwner(OwnerBean owner) {
		this.owner = owner;
	}

	public int getSurplusSeed() {
		return surplusSeed;
	}

	public void setSurplusSeed(int surplusSeed) {
		this.surplusSeed = surplusSeed;
	}

	public int getSurplusPickHour() {
		return surplusPickHour;
	}

	public void setSurplusPickHour(int surplusPickHour) {
		this.surplusPickHour = surplusPickHour;
	}

	public int getDifficultLevel() {
		return difficultLevel;
	}

	public void setDifficultLevel(int difficultLevel) {
		this.difficultLevel = difficultLevel;
	}

	public DressBean getGround() {
		return ground;
	}

	/**
	 * Accepts null, leaving the plant with no ground bean.
	 */
	public void setGround(DressBean ground) {
		this.ground = ground;
	}

}
