/*
 * Mostly read-only. Only tubId, imagePath and quantity have setters, so code can change those
 * after parsing while the rest keep what the JSON gave.
 */
package com.evvozo.expression.model;

import java.io.Serializable;
import java.util.List;

/**
 * A pot (tub): the plant's InitPlantBean.tub and a warehouse item.
 */
public class PotBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String tubId;
	private String name;
	private String imagePath;
	private String remark;
	private int growthValue;
	/**
	 * isFree is text, not a boolean, so compare it as a String.
	 */
	private String isFree;
	private int quantity;
	/**
	 * taxes is null when the JSON has none, so check it before looping.
	 */
	private List<GoodsTax> taxes;
	public String getTubId() {
		return tubId;
	}
	public void setTubId(String tubId) {
		this.tubId = tubId;
	}
	public String getName() {
		return name;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public String getRemark() {
		return remark;
	}
	public int getGrowthValue() {
		return growthValue;
	}
	public String getIsFree() {
		return isFree;
	}
	public int getQuantity() {
		return quantity;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	public List<GoodsTax> getTaxes() {
		return taxes;
	}
}
