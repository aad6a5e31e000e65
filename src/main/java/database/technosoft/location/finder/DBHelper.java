/*
 * Manages one SQLite table of location history. Each row holds an address text, a time and a date
 * as strings, plus an autoincrement id. The schema is at version 1, and an upgrade drops the table
 * and recreates it, discarding every stored row. insertContact closes the database after writing,
 * while queryName leaves it open so the returned cursor stays readable.
 */
package database.technosoft.location.finder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "MyDBName.db";
	public static final String HISTORY_TABLE_NAME = "HISTORY";
	/**
	 * The name "_id" is the row id column that Android cursor adapters expect.
	 */
	public static final String HISTORY_COLUMN_ID = "_id";
	public static final String HISTORY_COLUMN_LOCATION = "location";
	public static final String HISTORY_COLUMN_TIME = "time";
	public static final String HISTORY_COLUMN_DATE = "date";

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String query = "create table if not exists " + HISTORY_TABLE_NAME
				+ " (" 
				+ HISTORY_COLUMN_ID + " integer primary key autoincrement, "
				+ HISTORY_COLUMN_LOCATION + " text," 
				+ HISTORY_COLUMN_TIME + " text,"
				+ HISTORY_COLUMN_DATE + " text"
				+ ")";
		db.execSQL(query);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + HISTORY_TABLE_NAME);
		onCreate(db);
	}

	public boolean insertContact(String name,String time,String date) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(HISTORY_COLUMN_LOCATION, name);
		contentValues.put(HISTORY_COLUMN_TIME, time);
		contentValues.put(HISTORY_COLUMN_DATE, date);
		db.insert(HISTORY_TABLE_NAME, null, contentValues);
		db.close();
		return true;
	}

	public Cursor queryName() {
		String[] cols = new String[] { HISTORY_COLUMN_ID,
				HISTORY_COLUMN_LOCATION, HISTORY_COLUMN_TIME,
				HISTORY_COLUMN_DATE };
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.query(HISTORY_TABLE_NAME, cols, null, null, null, null,
				null);
		// The caller must close this cursor. No ORDER BY is given, so row order is not specified.
		return c;
	}

	public boolean deleteAllCountries() {
		int doneDelete = getWritableDatabase().delete(HISTORY_TABLE_NAME, null,
				null);
		// True only if at least one row was removed, so an already empty table gives false.
		return doneDelete > 0;
	}

	public boolean deleteSingleRecord(String id) {
		SQLiteDatabase db = this.getWritableDatabase();
		// The id is bound as a parameter. The method returns true whether or not a row matched.
		db.delete(HISTORY_TABLE_NAME, HISTORY_COLUMN_ID + " = ?",
				new String[] { id });
		return true;
	}
}
