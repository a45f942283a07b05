/*
 * Converts the cursor's current row into one object of type E.
 */
package com.quanobex.photos.database;

import android.database.Cursor;

public interface IRowMapper<E> {

	E mapRow(Cursor cursor, int rowNum);
}
