/*
 * Holds one invitation or application record: who sent it, when, the reason, the group involved,
 * the inviter and an unread count, plus a status from the nested enum. The setters only assign
 * their values and never check them.
 */
package com.evvozo.expression.domain;

public class InviteMessage {
	private String from;
	private long time;
	private String reason;
	private InviteMesageStatus status;
	private String groupId;
	private String groupName;
	private String inviter;
	private int unreadCount;

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public InviteMesageStatus getStatus() {
		return status;
	}

	public void setStatus(InviteMesageStatus status) {
		this.status = status;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	/**
	 * 获取群组id or chatroom id
	 * @return
	 */
	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	
	/**
	 * 获取群组名称
	 * @return
	 */
	public String getGroupName(){
	    return groupName;
	}
	/**
	 * 设置群组名称
	 * @param groupName
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	
	public void setInviter(String inviter) {
		this.inviter = inviter;
	}
	/**
	 * 获取邀请人
	 * @return
	 */
	public String getInviter(){
		return inviter;
	}

	/**
	 * The constant names are used exactly as spelled, so renaming one changes its name() value for
	 * any code that stores or compares statuses by name.
	 */
	public enum InviteMesageStatus {
	    BEINVITEED, BEREFUSED, BEAGREED, BEAPPLYED, AGREED, REFUSED,
	    GROUPINVITATION, GROUPINVITATION_ACCEPTED, GROUPINVITATION_DECLINED
	}

}
