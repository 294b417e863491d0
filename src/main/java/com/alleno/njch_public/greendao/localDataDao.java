/*
 * Persists LocalData key/value pairs in the LOCAL_DATA table through greenDAO, with the key text
 * as the primary key. bindValues writes the key and value as parameters 1 and 2. Both readEntity
 * forms read them back from columns offset and offset+1, matching the order createTable declares.
 */
package com.alleno.njch_public.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleno.njch_public.module.local.LocalData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_DATA" (greenDAO's generated form; the class name is the one the callers use).
 */
public class localDataDao extends AbstractDao<LocalData, String> {

    public static final String TABLENAME = "LOCAL_DATA";

    /**
     * Properties of entity LocalData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * KEY is the primary key, so the table holds at most one row for each key string.
         */
        public final static Property key = new Property(0, String.class, "key", true, "KEY");
        public final static Property value = new Property(1, String.class, "value", false, "VALUE");
    }

    public localDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_DATA\" (" + //
                "\"KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: key
                "\"VALUE\" TEXT);"); // 1: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_DATA\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalData entity) {
        stmt.clearBindings();
        // Null fields are left unbound after clearBindings and are stored as NULL. A null key then
        // breaks the KEY column's NOT NULL rule.
        if (entity.getKey() != null) {
            stmt.bindString(1, entity.getKey());
        }
        if (entity.getValue() != null) {
            stmt.bindString(2, entity.getValue());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalData entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public LocalData readEntity(Cursor cursor, int offset) {
        // Builds the entity through its two-argument constructor rather than the setters used by
        // the overload below. The null handling is the same.
        return new LocalData(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, LocalData entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(LocalData entity, long rowId) {
        // The key is the entity's own string, so rowId is ignored after insert.
        return entity.getKey();
    }

    @Override
    public String getKey(LocalData entity) {
        return entity != null ? entity.getKey() : null;
    }

    @Override
    public boolean hasKey(LocalData entity) {
        // A null key means the entity has no key. Unlike getKey, which returns null for a null
        // entity, this needs the entity to be non-null.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
