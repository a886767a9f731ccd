/*
 * Maps User to the USER table for greenDAO: createTable and dropTable manage the schema,
 * bindValues writes an entity into a statement, and the readEntity methods fill one back from a
 * cursor row. Both directions use the same column order, index 0 to 19, set by Properties. The
 * string key is the user id itself, never a row id.
 */
package com.evvozo.expression.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO of User: table USER keyed by USER_ID, columns in Properties order.
 */
public class UserDao extends AbstractDao<User, String> {

	public static final String TABLENAME = "USER";

	/**
	 * Column metadata in ordinal order; each ordinal must equal the bind index minus one and the
	 * cursor offset used below, so inserting a property means renumbering all three places.
	 */
	public static class Properties {
		public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
		public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
		public final static Property EasemobId = new Property(2, String.class, "easemobId", false, "EASEMOB_ID");
		public final static Property EasemobPwd = new Property(3, String.class, "easemobPwd", false, "EASEMOB_PWD");
		public final static Property Name = new Property(4, String.class, "name", false, "NAME");
		public final static Property HeadImgURL = new Property(5, String.class, "headImgURL", false, "HEAD_IMG_URL");
		public final static Property IsVIP = new Property(6, String.class, "isVIP", false, "IS_VIP");
		public final static Property Sex = new Property(7, String.class, "sex", false, "SEX");
		public final static Property Birthday = new Property(8, String.class, "birthday", false, "BIRTHDAY");
		public final static Property CityName = new Property(9, String.class, "cityName", false, "CITY_NAME");
		public final static Property Constellation = new Property(10, String.class, "constellation", false, "CONSTELLATION");
		public final static Property Ethnicity = new Property(11, String.class, "ethnicity", false, "ETHNICITY");
		public final static Property Industry = new Property(12, String.class, "industry", false, "INDUSTRY");
		public final static Property IsFillAll = new Property(13, String.class, "isFillAll", false, "IS_FILL_ALL");
		public final static Property Label = new Property(14, String.class, "label", false, "LABEL");
		public final static Property Province = new Property(15, String.class, "province", false, "PROVINCE");
		public final static Property School = new Property(16, String.class, "school", false, "SCHOOL");
		public final static Property Signature = new Property(17, String.class, "signature", false, "SIGNATURE");
		public final static Property Logged = new Property(18, String.class, "logged", false, "LOGGED");
		public final static Property Age = new Property(19, int.class, "age", false, "AGE");
	}

	public UserDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * Every column is nullable TEXT except USER_ID, the primary key, and AGE, an INTEGER NOT NULL;
	 * with ifNotExists true, calling this on an existing table does not fail.
	 */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'USER' ('USER_ID' TEXT PRIMARY KEY NOT NULL, " + //
				"'TOKEN' TEXT, 'EASEMOB_ID' TEXT, 'EASEMOB_PWD' TEXT, 'NAME' TEXT, 'HEAD_IMG_URL' TEXT, 'IS_VIP' TEXT, 'SEX' TEXT, 'BIRTHDAY' TEXT, 'CITY_NAME' TEXT, 'CONSTELLATION' TEXT, 'ETHNICITY' TEXT, 'INDUSTRY' TEXT, 'IS_FILL_ALL' TEXT, 'LABEL' TEXT, 'PROVINCE' TEXT, 'SCHOOL' TEXT, 'SIGNATURE' TEXT, 'LOGGED' TEXT, " + //
				"'AGE' INTEGER NOT NULL);");
	}

	/**
	 * With ifExists false, dropping a table that does not exist makes execSQL throw.
	 */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER'");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, User entity) {
		// Clearing first matters because null strings are skipped below; without it a value bound
		// for the previous entity would stay in that slot.
		stmt.clearBindings();
		String[] values = { entity.getUserId(), entity.getToken(), entity.getEasemobId(), entity.getEasemobPwd(),
				entity.getName(), entity.getHeadImgURL(), entity.getIsVIP(), entity.getSex(),
				entity.getBirthday(), entity.getCityName(), entity.getConstellation(), entity.getEthnicity(),
				entity.getIndustry(), entity.getIsFillAll(), entity.getLabel(), entity.getProvince(),
				entity.getSchool(), entity.getSignature(), entity.getLogged() };
		for (int i = 0; i < values.length; i++) {
			if (values[i] != null) {
				// Bind indexes start at 1, so value i goes to parameter i + 1, e.g. name at index
				// 4 binds to 5; a null leaves the slot as SQL NULL.
				stmt.bindString(i + 1, values[i]);
			}
		}
		// Age is the 20th parameter, bound as a long; being an int it always has a value.
		stmt.bindLong(20, entity.getAge());
	}

	/**
	 * The key is the first column of the row, read at offset itself.
	 */
	@Override
	public String readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset) ? null : cursor.getString(offset);
	}

	@Override
	public User readEntity(Cursor cursor, int offset) {
		User entity = new User();
		readEntity(cursor, entity, offset);
		return entity;
	}

	/**
	 * Fills an existing entity from the row starting at offset, so a query that puts these columns
	 * after others still maps correctly; offset + 0 is USER_ID and offset + 19 is AGE.
	 */
	@Override
	public void readEntity(Cursor cursor, User entity, int offset) {
		entity.setUserId(text(cursor, offset + 0));
		entity.setToken(text(cursor, offset + 1));
		entity.setEasemobId(text(cursor, offset + 2));
		entity.setEasemobPwd(text(cursor, offset + 3));
		entity.setName(text(cursor, offset + 4));
		entity.setHeadImgURL(text(cursor, offset + 5));
		entity.setIsVIP(text(cursor, offset + 6));
		entity.setSex(text(cursor, offset + 7));
		entity.setBirthday(text(cursor, offset + 8));
		entity.setCityName(text(cursor, offset + 9));
		entity.setConstellation(text(cursor, offset + 10));
		entity.setEthnicity(text(cursor, offset + 11));
		entity.setIndustry(text(cursor, offset + 12));
		entity.setIsFillAll(text(cursor, offset + 13));
		entity.setLabel(text(cursor, offset + 14));
		entity.setProvince(text(cursor, offset + 15));
		entity.setSchool(text(cursor, offset + 16));
		entity.setSignature(text(cursor, offset + 17));
		entity.setLogged(text(cursor, offset + 18));
		// AGE is NOT NULL, so it is read without a null check.
		entity.setAge(cursor.getInt(offset + 19));
	}

	/**
	 * Turns SQL NULL into a Java null explicitly for every text column.
	 */
	private static String text(Cursor cursor, int index) {
		return cursor.isNull(index) ? null : cursor.getString(index);
	}

	/**
	 * The table is keyed by USER_ID, not by SQLite's row id, so rowId is not used and the entity's
	 * own id stays its key.
	 */
	@Override
	protected String updateKeyAfterInsert(User entity, long rowId) {
		return entity.getUserId();
	}

	/**
	 * A null entity gives a null key instead of throwing.
	 */
	@Override
	public String getKey(User entity) {
		return entity != null ? entity.getUserId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
