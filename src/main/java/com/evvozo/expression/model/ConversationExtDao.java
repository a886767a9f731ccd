/*
 * greenDAO access object persisting ConversationExt rows in the SQLite table CONVERSATION_EXT,
 * keyed by the text conversation id. bindValues writes the four fields as statement positions 1 to
 * 4, and both readEntity variants read them back from cursor columns offset to offset+3. Both
 * follow Properties index order, so a new column must be added to bindValues, both readEntity
 * methods and createTable together.
 */
package com.evvozo.expression.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.AbstractDao;

import java.util.Date;

/**
 * 我的聊天会话实体类的dao类，表名为CONVERSATION_EXT，用于会话的操作
 * 该类包含多个操作方法
 * 
 */
public class ConversationExtDao extends AbstractDao<ConversationExt, String> {

	public static final String TABLENAME = "CONVERSATION_EXT";

	/**
	 * Properties of entity ConversationExt.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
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

	public ConversationExtDao(DaoConfig config) {
		super(config);
	}

	public ConversationExtDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** 创建表. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// IF NOT EXISTS makes a repeat call on an existing table a no-op instead of an error.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' ("
				+ "'CONVERSATION_ID' TEXT PRIMARY KEY NOT NULL ," 
				+ "'IN_SAY_HELLO' INTEGER NOT NULL ," + 
				"'CONVERSATION_TYPE' INTEGER NOT NULL ," 
				+ "'CREATE_TIME' INTEGER NOT NULL );"); 
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'"
				+ TABLENAME + "'";
		db.execSQL(sql);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, ConversationExt entity) {
		// Clearing resets old bindings; a null id is left unbound, so an insert fails the NOT NULL
		// primary key.
		stmt.clearBindings();
 
		String ConversationId = entity.getConversationId();
		if (ConversationId != null) {
			stmt.bindString(1, ConversationId);
		}
		// Stored as 1 or 0; readEntity reads any nonzero value as true.
		stmt.bindLong(2, entity.getInSayHello() ? 1L : 0L);
		stmt.bindLong(3, entity.getConversationType());
		// Stored as epoch milliseconds; createTime must be non-null since getTime() is called on
		// it.
		stmt.bindLong(4, entity.getCreateTime().getTime());
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// The key is column offset+0, the same column read as the id.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public ConversationExt readEntity(Cursor cursor, int offset) {

		// Column order matches the constructor's parameter order.
		ConversationExt entity = new ConversationExt( //
				cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ConversationId     主键
				cursor.getShort(offset + 1) != 0, // inSayHello 默认打招呼字
				cursor.getInt(offset + 2), // conversationType 会话类型
				new Date(cursor.getLong(offset + 3)) // createTime 创建时间
				);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, ConversationExt entity, int offset) {
		// Same mapping as the other readEntity, but fills an existing entity in place.
		entity.setConversationId(cursor.isNull(offset + 0) ? null : cursor
				.getString(offset + 0));
		entity.setInSayHello(cursor.getShort(offset + 1) != 0);
		entity.setConversationType(cursor.getInt(offset + 2));
		entity.setCreateTime(new Date(cursor.getLong(offset + 3)));
	}

	/** @inheritdoc */
	@Override
	protected String updateKeyAfterInsert(ConversationExt entity, long rowId) {
		// The row id is ignored because the key is the text id already in the entity.
		return entity.getConversationId();
	}

	/** @inheritdoc */
	@Override
	public String getKey(ConversationExt entity) {
		if (entity != null) {
			return entity.getConversationId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

}
