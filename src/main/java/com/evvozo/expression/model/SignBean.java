/*
 * Holds a sign-in reward state: whether today's reward and all rewards were received, the count of
 * consecutive days received, and the list of per-day grid entries, all through plain getters and
 * setters.
 */
package com.evvozo.expression.model;

import java.util.List;

public class SignBean{
	private boolean currDayIsReceive;	//是否领取今日奖励
	private boolean isReceiveAll;	//是否领取所有奖励
	private int receiveTimes;	//已经连续领取奖励的天数
	/**
	 * Package-private, unlike the three fields above, and null until setSignIns assigns a list.
	 */
	List<SignGridBean> signIns;
	public List<SignGridBean> getSignIns() {
		return signIns;
	}
	public void setSignIns(List<SignGridBean> signIns) {
		this.signIns = signIns;
	}
	public int getReceiveTimes() {
		return receiveTimes;
	}
	public void setReceiveTimes(int receiveTimes) {
		this.receiveTimes = receiveTimes;
	}

	public boolean isCurrDayIsReceive() {
		return currDayIsReceive;
	}
	public void setCurrDayIsReceive(boolean currDayIsReceive) {
		this.currDayIsReceive = currDayIsReceive;
	}
	/**
	 * These accessors drop the "is" prefix, so by JavaBeans naming the property reads as
	 * receiveAll, not isReceiveAll.
	 */
	public boolean isReceiveAll() {
		return isReceiveAll;
	}
	public void setReceiveAll(boolean isReceiveAll) {
		this.isReceiveAll = isReceiveAll;
	}

}
