package com.evvozo.expression.model;

import de.greenrobot.dao.Property;

import java.util.Date;

	/**
	 * Properties of entity ConversationExt.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public class ConversationExtDao$Properties {
		/** sql字段属性，列序号  0，类型STRING，字段名CONVERSATION_ID*/
		public final static Property ConversationId = new Property(0, String.class,
				"ConversationId", true, "CONVERSATION_ID");
		/** sql字段属性，列序号  1，类型BOOLEAN，字段名 IN_SAY_HELLO*/
		public final static Property InSayHello = new Property(1, boolean.class, "inSayHello",
				false, "IN_SAY_HELLO");
		/** sql字段属性，列序号  2，类型INTEGER，字段名 CONVERSATION_TYPE*/
		public final static Property ConversationType = new Property(2, int.class, "conversationType",
				false, "CONVERSATION_TYPE");
		/** sql字段属性，列序号  3，类型INTEGER，字段名 CREATE_TIME*/
		public final static Property CreateTime = new Property(3, Date.class, "createTime",
				false, "CREATE_TIME");
	}
