/*
 * Keeps the user's locally added emoji tabs in a SQLite table, T_LOCALEMOJI, stored in a file
 * under the app's own path instead of the default database folder, using the
 * SDCardSQLiteOpenHelper base. Each write method gets the shared connection, runs one statement
 * and closes it. The sort column decides list order: a new row gets the current row count, so
 * getEmojiList, which sorts descending, puts it first.
 */
package com.evvozo.expression.dp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvozo.expression.MyApplication;
import com.evvozo.expression.model.TabModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SDCardDBHelper extends SDCardSQLiteOpenHelper {
	private static final String dbPath = MyApplication.mAppPath + "local";

	public SDCardDBHelper(Context context) {
		super(context, dbPath, "abcEmoji_local_index", null, 1);
	}

	public void addEmoji(ContentValues cv) {
		// The new row's sort is the row count before insertion: with 3 rows stored it gets 3, the
		// highest so far, and so heads the descending list.
		cv.put("sort", queryTotalCount());
		SQLiteDatabase db = getWritableDatabase();
		// id is the primary key, so inserting an id already present fails inside insert, which
		// returns -1 rather than throwing.
		db.insert("T_LOCALEMOJI", null, cv);
		db.close();
	}

	public void delEmojiById(String emojiId) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("T_LOCALEMOJI", "id = ?", new String[] { emojiId });
		db.close();
	}

	public boolean deleteDatabase(Context mContext) {
		// Removes the file straight from disk, using the same directory and name given to the base
		// constructor.
		return new File(dbPath, "abcEmoji_local_index").delete();
	}

	public List<TabModel> getEmojiList() {
		List<TabModel> dresses = new ArrayList<TabModel>();
		SQLiteDatabase db = getReadableDatabase();
		if (db != null) {
			String orderBy = "sort desc";
			// Rows with larger sort values come first; updateTime, desc, version and downNum are
			// not copied into the model.
			Cursor c = db.query("T_LOCALEMOJI", null, null, null, null, null,orderBy);
			while (c.moveToNext()) {
				String id = c.getString(c.getColumnIndex("id"));
				String tabName = c.getString(c.getColumnIndex("tabName"));
				String pyName = c.getString(c.getColumnIndex("pyName"));
				int contentType = c.getInt(c.getColumnIndex("contentType"));
				int sort = c.getInt(c.getColumnIndex("sort"));
				TabModel tab = new TabModel();
				tab.setId(id);
				tab.setTabName(tabName);
				tab.setPyName(pyName);
				tab.setContentType(contentType);
				tab.setSort(sort);
				dresses.add(tab);
			}
			c.close();
			db.close();
		}
		return dresses;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(" create table  " + "T_LOCALEMOJI(id text primary key, "
				+ "tabName text, " + "pyName text, "
				+ "contentType integer, " + "updateTime datetime, "
				+ "desc text, " 
				+"sort integer, "
				+ "version integer, "
				+ "downNum integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public int queryTotalCount() {
		String sql = "select count(*) from T_LOCALEMOJI";
		SQLiteDatabase db = getReadableDatabase();
		Cursor cur = db.rawQuery(sql, null);
		// count(*) always yields exactly one row, so this move lands on it.
		cur.moveToNext();
		int count = cur.getInt(0);
		return count;
	}

	public void updateEmoji(TabModel tab) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		// Only the sort column is written; the other stored fields of the tab are left as they
		// are.
		cv.put("sort", tab.getSort());
		db.update("T_LOCALEMOJI", cv, "id = ?", new String[] { tab.getId() });
		db.close();
	}
}
