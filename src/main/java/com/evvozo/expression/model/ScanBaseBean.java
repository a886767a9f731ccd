/*
 * Groups a list of ScanBean entries with three hunger blood values into one object. Unlike PetBean
 * it is not Serializable, and list stays null until it is set.
 */
package com.evvozo.expression.model;

import java.util.List;

/**
 * 查看宠物基本信息用户信息，但是你也可以用来解析扫描二维码Bean
 * 
 */
public class ScanBaseBean {

	private List<ScanBean> list;
	private double blood;//饥饿的血量(满血情况,用百分比,10%)
	private double bloodReduce;//饥饿的血量减少率(比如10%)
	/**
	 * surplusBlood is stored as given and is never computed from blood or bloodReduce.
	 */
	private double surplusBlood;
	public List<ScanBean> getList() {
		return list;
	}
	public void setList(List<ScanBean> list) {
		this.list = list;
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
	public double getSurplusBlood() {
		return surplusBlood;
	}
	public void setSurplusBlood(double surplusBlood) {
		this.surplusBlood = surplusBlood;
	}
	
}
