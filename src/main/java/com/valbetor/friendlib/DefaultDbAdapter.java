/*
 * Keeps rows of id, title, link, type, selector, parser and vcode in one SQLite table whose name,
 * given by the subclass, is also the database file name. The constructor builds the create
 * statement, wraps it in a SQLiteOpenHelper and opens the database for writing at once, so every
 * method works on mDb until close(). A version change drops the table and recreates it empty. The
 * title and link lookups use LIKE, so their arguments act as patterns.
 */
package com.valbetor.friendlib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class DefaultDbAdapter {
	/**
	 * Used both as the table name and as the database name passed to the helper.
	 */
	private String TABLE_NAME;
	private static final int DATABASE_VERSION = 1;
	public static final String COL_ROWID = "_id";
	public static final String COL_ID = "id";
	public static final String COL_TITLE = "title";
	public static final String COL_LINK = "link";
	public static final String COL_SELECTOR = "selector";
	public static final String COL_PARSER = "parser";
	public static final String COL_TYPE = "type";
	public static final String COL_VCODE = "vcode";
	public SQLiteDatabase mDb;
	private SQLiteOpenHelper mDbHelper;

	public DefaultDbAdapter(Context context, final String dbTable) {
		TABLE_NAME = dbTable;
		final String SQL_TABLE_CREATE =
				"CREATE TABLE "    + TABLE_NAME + " (" + 
				                COL_ROWID  + " INTEGER PRIMARY KEY, " + 
				                COL_ID     + " TEXT, " + 
                                COL_TITLE  + " TEXT, " + 
				                COL_LINK   + " TEXT, " + 
				                COL_TYPE   + " TEXT, " + 
				                COL_SELECTOR + " TEXT, " + 
				                COL_PARSER + " TEXT, " + 
				                COL_VCODE  + " INTEGER);";
		mDbHelper = new SQLiteOpenHelper(context,
				TABLE_NAME, null, DATABASE_VERSION) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL(SQL_TABLE_CREATE);
			}
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion,
					int newVersion) {
				Log.w("DBHelper", "Upgrading database from version " + 
						oldVersion + " to " + newVersion + 
						", which will destroy all old data");
				// Any version change erases every stored row before recreating the table.
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
				onCreate(db);
			}
		};
		mDb = mDbHelper.getWritableDatabase();
	}

	public void close() {
		mDbHelper.close();
	}

	public long create(String id, String title, String link, String type, String selector, String parser, int vcode) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(COL_ID, id);
		initialValues.put(COL_TITLE, title);
		initialValues.put(COL_LINK, link);
		initialValues.put(COL_TYPE, type);
		initialValues.put(COL_SELECTOR, selector);
		initialValues.put(COL_PARSER, parser);
		initialValues.put(COL_VCODE, vcode);
		// Returns the new _id, or -1 when the insert fails.
		return mDb.insert(TABLE_NAME, null, initialValues);
	}

	public boolean delete(long rowId) {
		// True when at least one row with this _id was removed.
		return mDb.delete(TABLE_NAME, COL_ROWID + "=" + rowId, null) > 0;
	}
	public boolean deleteTitle(String title) {
		// LIKE makes "%" and "_" in the title wildcards, and SQLite's LIKE ignores ASCII case, so
		// more than one row may be deleted.
		return mDb.delete(TABLE_NAME, COL_TITLE + " LIKE ?", new String[]{title}) > 0;
	}
	public boolean deleteLink(String link) {
		return mDb.delete(TABLE_NAME, COL_LINK + " LIKE ?", new String[]{link}) > 0;
	}

	// deletes rows whose title matches exactly, by scanning all rows
	public void deleteTitleDeprecated(String title) {
		Cursor c = fetchAll();
		try {
			while (c.moveToNext()) {
				int columnIndexRowid = c.getColumnIndex(COL_ROWID);
				int columnIndexTitle = c.getColumnIndex(COL_TITLE);
				long   rowid = c.getLong(columnIndexRowid);
				String title_ = c.getString(columnIndexTitle);
				// Unlike deleteTitle, this is an exact, case-sensitive comparison done in Java for
				// each row.
				if (title_.equals(title)) {
					Log.d("@@@", "deleteByTitle(): deleting...");
					Log.d("@@@", "rowid: " + rowid);
					Log.d("@@@", "title: " + title);
					delete(rowid);
				}
			}
		} finally {
			c.close();
		}
	}

	/**
	 * Returns the number of rows removed.
	 */
	public int deleteAll() {
		return mDb.delete(TABLE_NAME, null, null);
	}

	public Cursor fetchAll() {
		return mDb.query(TABLE_NAME, new String[] {
				COL_ROWID, COL_ID, COL_TITLE, COL_LINK, COL_TYPE, COL_SELECTOR, COL_PARSER, COL_VCODE },
				null, null, null, null, null);
	}

	public Cursor fetch(long rowId) throws SQLException {
		// The returned cursor is already moved to its first row; with no match it is after the
		// last row.
		Cursor cursor = mDb.query(true, TABLE_NAME, new String[]{
				COL_ROWID, COL_ID, COL_TITLE, COL_LINK, COL_TYPE, COL_SELECTOR, COL_PARSER, COL_VCODE },
				COL_ROWID + "=" + rowId, null, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	public Cursor fetchLink(String link) throws SQLException {
		Cursor cursor = mDb .query(true, TABLE_NAME, new String[]{
				COL_ROWID, COL_ID, COL_TITLE, COL_LINK, COL_TYPE, COL_SELECTOR, COL_PARSER, COL_VCODE },
				COL_LINK + " LIKE ?", new String[]{link}, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	/**
	 * True when at least one row's link matches the LIKE pattern. moveToFirst on an empty result
	 * leaves the cursor after the last row, so this gives false.
	 */
	public boolean hasLink(String link) {
		Cursor c = fetchLink(link);
		try {
			return !c.isAfterLast();
		} finally {
			c.close();
		}
	}

	public void dumpToLog() {
		Cursor c = fetchAll();
		try {
			Log.d("@@@", "---- ----");
			while (c.moveToNext()) {
				int colRowid = c.getColumnIndex(COL_ROWID);
				int colId = c.getColumnIndex(COL_ID);
				int colTitle = c.getColumnIndex(COL_TITLE);
				int colLink = c.getColumnIndex(COL_LINK);
				int colType = c.getColumnIndex(COL_TYPE);
				int colSelector = c.getColumnIndex(COL_SELECTOR);
				int colParser = c.getColumnIndex(COL_PARSER);
				int colVcode = c.getColumnIndex(COL_VCODE);
				Log.d("@@@", "" + c.getInt(colRowid) + " " +
						c.getString(colId) + " " +
						c.getString(colTitle) + " " +
						c.getString(colLink) + " " +
						c.getString(colType) + " " +
						c.getString(colSelector) + " " +
						c.getString(colParser) + " " +
						c.getString(colVcode));
			}
		} finally {
			c.close();
		}
	}

}
