package com.alleno.txutils.db;

import android.database.Cursor;

import com.alleno.txutils.db.table.ColumnInfo;
import com.alleno.txutils.db.table.DbModel;
import com.alleno.txutils.db.table.EntityInfo;

import java.util.HashMap;

final class CursorUtils {

	public static <T> T readEntity(final EntityInfo<T> entityInfo, Cursor cursor) throws Throwable {
		T result = entityInfo.createEntity();
		HashMap<String, ColumnInfo> columnMap = entityInfo.getColumnMap();
		// Result columns without a matching ColumnInfo, such as aliases or joined columns, are
		// skipped silently.
		for (int i = 0; i < cursor.getColumnCount(); i++) {
			ColumnInfo column = columnMap.get(cursor.getColumnName(i));
			if (column != null) {
				column.setValueFromCursor(result, cursor, i);
			}
		}
		return result;
	}

	public static DbModel readDbModel(Cursor cursor) {
		DbModel result = new DbModel();
		for (int i = 0; i < cursor.getColumnCount(); i++) {
			// Every column is read as a string, whatever its stored type.
			result.add(cursor.getColumnName(i), cursor.getString(i));
		}
		return result;
	}
}
