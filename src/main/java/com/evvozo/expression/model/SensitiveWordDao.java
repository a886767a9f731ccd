/*
 * Maps SensitiveWord entities to the SENSITIVE_WORD SQLite table through greenDAO's AbstractDao,
 * keyed by the String id. Properties, createTable, bindValues and both readEntity methods follow
 * one column order: id, keyword, version. So Properties ordinal i is bound at statement index i+1
 * and read at cursor offset+i. createTable must run before any insert or query.
 */
package com.evvozo.expression.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.AbstractDao;

/**
 *   敏感词表的dao
 *
 */
public class SensitiveWordDao extends AbstractDao<SensitiveWord, String> {

    public static final String TABLENAME = "SENSITIVE_WORD";

    /**
     * The ordinals must match the column order in createTable, and the last argument is the quoted
     * column name used in the SQL.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
        public final static Property Version = new Property(2, String.class, "version", false, "VERSION");
    }

    public SensitiveWordDao(DaoConfig config) {
        super(config);
    }

    public SensitiveWordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, the call does nothing if the table already exists; when it is
        // false, an existing table makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'SENSITIVE_WORD' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                    "'KEYWORD' TEXT," + // 1: keyword
                    "'VERSION' TEXT);"); // 2: version
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SENSITIVE_WORD'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SensitiveWord entity) {
        // Clearing first sets every slot to NULL, so a null field is stored as NULL rather than
        // keeping a value left from the previous entity. A null id therefore binds NULL, which the
        // NOT NULL key rejects.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is at
        // offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SensitiveWord readEntity(Cursor cursor, int offset) {
        SensitiveWord entity = new SensitiveWord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // keyword
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // version
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SensitiveWord entity, int offset) {
        // Fills an existing entity in place rather than creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(SensitiveWord entity, long rowId) {
        // The key is the entity's own String id, so the SQLite rowId is ignored.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SensitiveWord entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh stored rows of this entity.
        return true;
    }
    
}
