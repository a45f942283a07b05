package com.quanobex.photos.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.quanobex.photos.config.DatabaseConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app's SQL on its SQLite database, which is created with the favourite table.
 */
public class PrepareStatement extends SQLiteOpenHelper {

	public PrepareStatement(Context context) {
		super(context, DatabaseConfig.DATABASE_NAME, null, DatabaseConfig.DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when no database file exists yet.
		db.execSQL(DatabaseConfig.CREATE_TABLE_FAVORITE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Maps each row of the table that matches the condition; an empty condition takes all rows. */
	public <E> List<E> select(String table, String columns, String condition, IRowMapper<E> mapper) {
		// Table, columns and condition go into the SQL text as given; condition may be empty but
		// not null.
		String sql = "SELECT " + columns + " FROM " + table + (condition.length() > 0 ? " WHERE " + condition : "");
		List<E> list = new ArrayList<E>();
		Cursor cursor = getReadableDatabase().rawQuery(sql, null);
		while (cursor.moveToNext()) {
			// The mapper gets the row's position, starting at 0.
			list.add(mapper.mapRow(cursor, cursor.getPosition()));
		}
		cursor.close();
		return list;
	}

	/** Runs an insert whose ? placeholders the binder fills from the object. */
	public boolean insert(String sql, Object obj, ParameterBinder binder) {
		SQLiteStatement statement = getWritableDatabase().compileStatement(sql);
		binder.bind(statement, obj);
		// executeInsert gives -1 when no row was inserted.
		boolean inserted = statement.executeInsert() != -1;
		statement.close();
		return inserted;
	}

	/** Runs a statement that returns no rows, with its arguments or none. */
	public boolean query(String sql, Object[] args) {
		// execSQL throws on failure, so this either returns true or throws; null args become none.
		getWritableDatabase().execSQL(sql, args == null ? new Object[0] : args);
		return true;
	}
}
