/*
 * Converts the row a Cursor currently points at into objects, so the caller must position the
 * cursor first. readEntity creates a new entity from its TableEntity and lets each ColumnEntity
 * found by column name fill its field. readDbModel copies every column into a DbModel under its
 * name.
 */
package com.alleno.txutils.db;

import android.database.Cursor;

import org.xutils.db.table.ColumnEntity;
import org.xutils.db.table.DbModel;
import org.xutils.db.table.TableEntity;

import java.util.HashMap;

final class CursorUtils {

	public static <T> T readEntity(final TableEntity<T> entityInfo, Cursor cursor) throws Throwable {
		T result = entityInfo.createEntity();
		HashMap<String, ColumnEntity> columnMap = entityInfo.getColumnMap();
		// Result columns without a matching ColumnEntity, such as aliases or joined columns, are
		// skipped silently.
		for (int i = 0; i < cursor.getColumnCount(); i++) {
			ColumnEntity column = columnMap.get(cursor.getColumnName(i));
			if (column != null) {
				column.setValueFromCursor(result, cursor, i);
			}
		}
		return result;
	}

	public static DbModel readDbModel(Cursor cursor) {
		DbModel result = new DbModel();
		for (int i = 0; i < cursor.getColumnCount(); i++) {
			// Values are read with getString, so every column arrives as text.
			result.add(cursor.getColumnName(i), cursor.getString(i));
		}
		return result;
	}
}
