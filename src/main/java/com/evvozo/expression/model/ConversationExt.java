/*
 * Serializable per-conversation record that ConversationExtDao maps to one CONVERSATION_EXT row,
 * keyed by the conversation id string.
 */
package com.evvozo.expression.model;

import java.io.Serializable;
import java.util.Date;

public class ConversationExt implements Serializable {

	/** 会话id */
	private String ConversationId;
	/** 默认打招呼字 */
	private boolean inSayHello;
	/** 会话类型 */
	private int conversationType;
	/** 创建时间 */
	private Date createTime;

	/**
	 * Leaves the id and createTime null, inSayHello false and conversationType 0.
	 */
	public ConversationExt() {
	}

	public ConversationExt(String conversationId) {
		ConversationId = conversationId;
	}

	/**
	 * ConversationExtDao.readEntity uses this constructor to build an entity from a cursor row,
	 * passing the values in column order.
	 */
	public ConversationExt(String conversationId, boolean inSayHello,
			int conversationType, Date createTime) {
		ConversationId = conversationId;
		this.inSayHello = inSayHello;
		this.conversationType = conversationType;
		this.createTime = createTime;
	}

	public String getConversationId() {
		return ConversationId;
	}

	public void setConversationId(String conversationId) {
		ConversationId = conversationId;
	}

	/**
	 * The DAO stores this flag as 1 or 0 in IN_SAY_HELLO.
	 */
	public boolean getInSayHello() {
		return inSayHello;
	}

	public void setInSayHello(boolean inSayHello) {
		this.inSayHello = inSayHello;
	}

	public int getConversationType() {
		return conversationType;
	}

	public void setConversationType(int conversationType) {
		this.conversationType = conversationType;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}



}
