/*
 * Fills a compiled SQLite statement's placeholders from one object.
 */
package com.quanobex.photos.database;

import android.database.sqlite.SQLiteStatement;

public interface ParameterBinder 
{
	void bind(SQLiteStatement stmt, Object obj);
}
