/*
 * Read-only aggregate that Gson fills from one answer, nesting the other model classes. Any part
 * the answer lacks is null, and the ints gardenSeedNum and rate are 0.
 */
package com.evvozo.expression.model;

import java.util.List;

/**
 * The result of /system/init.
 */
public class InitBean {
	private VersionInfo versionInfo;
	private SplashInfo splashInfo;
	private List<GiftInfo> gifts;
	private KeyWordInfo keyWordInfo;
	private List<LabelBean> userLabels;
	private OwnerBean owner;
	private int gardenSeedNum;
	private int rate;
	private String taskIcon;
	/**
	 * A single InitPlantBean, unlike GardenBean's list of plants.
	 */
	private InitPlantBean plant;
	public VersionInfo getVersionInfo() {
		return versionInfo;
	}
	public SplashInfo getSplashInfo() {
		return splashInfo;
	}
	public List<GiftInfo> getGifts() {
		return gifts;
	}
	public KeyWordInfo getKeyWordInfo() {
		return keyWordInfo;
	}
	public List<LabelBean> getUserLabels() {
		return userLabels;
	}
	public OwnerBean getOwner() {
		return owner;
	}
	public int getGardenSeedNum() {
		return gardenSeedNum;
	}
	public int getRate() {
		return rate;
	}
	public String getTaskIcon() {
		return taskIcon;
	}
	public InitPlantBean getPlant() {
		return plant;
	}
}
