/*
 * Opens, creates and versions a SQLite database file in a directory the caller chooses, in the
 * manner of the platform's SQLiteOpenHelper. One connection is cached in database and handed out
 * by both getters under the object's lock. getWritableDatabase runs onCreate or onUpgrade when the
 * stored schema version differs from the constructor's, and getReadableDatabase falls back to
 * opening without schema changes when that fails. The initializing flag marks the window in which
 * those callbacks run, so a re-entrant open or close throws instead of disturbing the cached
 * connection.
 */
package com.evvozo.expression.dp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public abstract class SDCardSQLiteOpenHelper {
	private static final String TAG = SDCardSQLiteOpenHelper.class
			.getSimpleName();

	private final Context context;
	private final String directory;
	private final String name;
	private final CursorFactory cursorFactory;
	private final int version;
	private SQLiteDatabase database = null;
	/**
	 * True only while a getter is opening a connection and running the subclass callbacks.
	 */
	private boolean initializing = false;

	public SDCardSQLiteOpenHelper(Context context, String directory,
			String name, CursorFactory factory, int version) {
		// Version 0 is reserved: a fresh file reports 0, and that is what triggers onCreate.
		if (version <= 0) {
			throw new IllegalArgumentException(
					"Version must be >= 1, was " + version);
		}

		this.context = context;
		this.directory = directory;
		this.name = name;
		this.cursorFactory = factory;
		this.version = version;
	}

	public synchronized void close() {
		if (initializing) {
			throw new IllegalStateException("Closed during initialization");
		}

		// Clearing the field makes the next getter open a new connection.
		if (database != null && database.isOpen()) {
			database.close();
			database = null;
		}
	}

	/**
	 * Creates the directory and an empty file if they are missing; SQLite treats a zero-length
	 * file as a new database, so it still starts at version 0. An IOException is only printed, and
	 * the File is returned anyway.
	 */
	public File getDatabasePath(String path,String name) {
		File f = new File(path);
		File dbFile = new File(f,name);
		if(!f.exists()){
			f.mkdirs();
		}
		if(!dbFile.exists()){
			try {
				dbFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return dbFile;
	}

	public  synchronized SQLiteDatabase getReadableDatabase() {
		// An open connection is returned even if it is read-only.
		if (database != null && database.isOpen()) {
			return database;
		}

		if (initializing) {
			throw new IllegalStateException(
					"getReadableDatabase called recursively");
		}

		try {
			return getWritableDatabase();
		} catch (SQLiteException e) {
			// A null name means an in-memory database, which has no file to reopen.
			if (name == null) {
				throw e;
			} // Can't open a temp DB as read-only
			Log.e(TAG, "Couldn't open " + name
					+ " for writing (will try read-only):", e);
		}

		SQLiteDatabase db = null;
		try {
			initializing = true;
			String path = getDatabasePath(directory,name).getPath();
			db = SQLiteDatabase.openDatabase(path, cursorFactory,
					SQLiteDatabase.OPEN_READWRITE);
			// This path runs neither onCreate nor onUpgrade, so a file whose stored version
			// differs is refused.
			if (db.getVersion() != version) {
				throw new SQLiteException(
						"Can't upgrade read-only database from version "
								+ db.getVersion() + " to " + version + ": "
								+ path);
			}

			onOpen(db);
			Log.w(TAG, "Opened " + name + " in read-only mode");
			database = db;
			return database;
		} catch (SQLiteException retrydbError) {
			Log.e(TAG, retrydbError.getMessage());
			// On failure the cached connection, possibly null, is returned instead of throwing.
			return database;
		} finally {
			initializing = false;
			// Closes the connection just opened whenever it was not kept as the cached one.
			if (db != null && db != database) {
				db.close();
			}
		}
	}

	public synchronized SQLiteDatabase getWritableDatabase() {
		// A read-only cached connection is not enough here; it is replaced below.
		if (database != null && database.isOpen()
				&& !database.isReadOnly()) {
			return database; // The database is already open for business
		}

		if (initializing) {
			throw new IllegalStateException(
					"getWritableDatabase called recursively");
		}

		boolean success = false;
		SQLiteDatabase db = null;
		try {
			initializing = true;

			if (name == null) {
				db = SQLiteDatabase.create(null);
			} else {
					db = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(directory,name).getPath(), cursorFactory);
			}

			int version = db.getVersion();
			if (version != this.version) {
				// Schema creation or upgrade and the version bump commit together, so a failure
				// leaves the stored version unchanged and the work runs again on the next open.
				db.beginTransaction();
				try {
					if (version == 0) {
						onCreate(db);
					} else {
						onUpgrade(db, version, this.version);
					}
					db.setVersion(this.version);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}

			onOpen(db);
			success = true;
			return db;
		} finally {
			initializing = false;
			// On success the previous connection, for example an earlier read-only one, is closed
			// and replaced; on failure the new one is closed and the cache is left untouched.
			if (success) {
				if (database != null) {
					try {
						database.close();
					} catch (Exception e) {
					}
				}
				database = db;
			} else {
				if (db != null)
					db.close();
			}
		}
	}

	public abstract void onCreate(SQLiteDatabase db);

	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion);

	public void onOpen(SQLiteDatabase db) {
	}
}
