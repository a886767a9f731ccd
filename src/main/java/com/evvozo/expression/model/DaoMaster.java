/*
 * Ties greenDAO to one SQLite schema. The static helpers create or drop the three DAO tables, and
 * the OpenHelpers run them on create or upgrade. The constructor registers each DAO class so that
 * newSession can build sessions from daoConfigMap.
 */
package com.evvozo.expression.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * greenDAO master of the app database: tables SENSITIVE_WORD, USER and CONVERSATION_EXT.
 */
public class DaoMaster extends AbstractDaoMaster {
	/**
	 * Passed to SQLiteOpenHelper, so raising it makes Android call onUpgrade on existing
	 * databases.
	 */
	public static final int SCHEMA_VERSION = 1;

	/**
	 * ifNotExists true leaves tables that are already present untouched instead of failing.
	 */
	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		SensitiveWordDao.createTable(db, ifNotExists);
		UserDao.createTable(db, ifNotExists);
		ConversationExtDao.createTable(db, ifNotExists);
	}

	public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
		SensitiveWordDao.dropTable(db, ifExists);
		UserDao.dropTable(db, ifExists);
		ConversationExtDao.dropTable(db, ifExists);
	}

	/**
	 * onUpgrade is left to subclasses.
	 */
	public static abstract class OpenHelper extends SQLiteOpenHelper {

		public OpenHelper(Context context, String name, CursorFactory factory) {
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			createAllTables(db, false);
		}
	}

	/** Drops all tables on an upgrade and creates them again. */
	public static class DevOpenHelper extends OpenHelper {

		public DevOpenHelper(Context context, String name, CursorFactory factory) {
			super(context, name, factory);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Every stored row is lost on an upgrade.
			dropAllTables(db, true);
			onCreate(db);
		}
	}

	public DaoMaster(SQLiteDatabase db) {
		super(db, SCHEMA_VERSION);
		registerDaoClass(SensitiveWordDao.class);
		registerDaoClass(UserDao.class);
		registerDaoClass(ConversationExtDao.class);
	}

	@Override
	public DaoSession newSession() {
		// With Session scope, the same key gives the same entity object within one session.
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	@Override
	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}
}
