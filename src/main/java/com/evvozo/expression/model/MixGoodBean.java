/*
 * Holds one synthesis item for a user as a plain mutable bean: ids, display text and thumbnail,
 * success rates, durations in seconds, a completion Date and string flags. Nothing is checked and
 * no defaults are set, so ints start at 0 and references at null. Any rule between fields, such as
 * a rate staying in range, must be kept by the code that fills the bean.
 */
package com.evvozo.expression.model;

import java.util.Date;

/**
 * 合成台所有物品Bean
 * 
 */
public class MixGoodBean {

	/**
	 * These fields are package-private, so classes in com.evvozo.expression.model can read and
	 * write them without going through the setters.
	 */
	String id;// 编号
	String goodsId;// 物品编号
	String name;// 名称
	int accelerateMinus;// 加速耗费(秒)
	String thumb;// 缩略图
	String description;// 描述
	String userId;// 用户编号
	Date synthesisTime;// 完成时间
	int synthesisMinus;// 合成耗费(秒)
	int synthesisRate;// 合成成功率
	int accelerateRate;// 加速成功率
	/**
	 * finished, notifyUser and read are Strings rather than booleans, so callers must compare them
	 * with equals; null means the flag was never set.
	 */
	String finished;// 是否完成
	String notifyUser;// 是否通知用户
	String read;// 是否阅读
	/**
	 * The calc fields are stored apart from synthesisRate and synthesisMinus, and this class never
	 * derives one from the other, so each must be set on its own.
	 */
	int calcSynthesisRate;// 计算合成成功率
	int calcSynthesisTime;// 计算合成耗费(秒)
	int seed;// 加速耗费
	int knotSeed;// 结扣
	int maxSynthesisRate;// 最高加速率
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * Returns the stored Date object itself, not a copy, so a caller that changes it also changes
	 * this bean; the setter likewise keeps the caller's reference.
	 */
	public Date getSynthesisTime() {
		return synthesisTime;
	}
	public void setSynthesisTime(Date synthesisTime) {
		this.synthesisTime = synthesisTime;
	}
	public int getSynthesisMinus() {
		return synthesisMinus;
	}
	public void setSynthesisMinus(int synthesisMinus) {
		this.synthesisMinus = synthesisMinus;
	}
	public int getAccelerateMinus() {
		return accelerateMinus;
	}
	public void setAccelerateMinus(int accelerateMinus) {
		this.accelerateMinus = accelerateMinus;
	}
	public int getSynthesisRate() {
		return synthesisRate;
	}
	public void setSynthesisRate(int synthesisRate) {
		this.synthesisRate = synthesisRate;
	}
	public int getAccelerateRate() {
		return accelerateRate;
	}
	public void setAccelerateRate(int accelerateRate) {
		this.accelerateRate = accelerateRate;
	}
	public String getFinished() {
		return finished;
	}
	public void setFinished(String finished) {
		this.finished = finished;
	}
	public String getNotifyUser() {
		return notifyUser;
	}
	public void setNotifyUser(String notifyUser) {
		this.notifyUser = notifyUser;
	}
	public String getRead() {
		return read;
	}
	public void setRead(String read) {
		this.read = read;
	}
	public int getCalcSynthesisRate() {
		return calcSynthesisRate;
	}
	public void setCalcSynthesisRate(int calcSynthesisRate) {
		this.calcSynthesisRate = calcSynthesisRate;
	}
	public int getCalcSynthesisTime() {
		return calcSynthesisTime;
	}
	public void setCalcSynthesisTime(int calcSynthesisTime) {
		this.calcSynthesisTime = calcSynthesisTime;
	}
	public int getSeed() {
		return seed;
	}
	public void setSeed(int seed) {
		this.seed = seed;
	}
	public int getKnotSeed() {
		return knotSeed;
	}
	public void setKnotSeed(int knotSeed) {
		this.knotSeed = knotSeed;
	}
	public int getMaxSynthesisRate() {
		return maxSynthesisRate;
	}
	public void setMaxSynthesisRate(int maxSynthesisRate) {
		this.maxSynthesisRate = maxSynthesisRate;
	}
}
