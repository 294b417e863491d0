/*
 * Maps ContactDept objects to and from the CONTACT_DEPT SQLite table through greenDAO, keyed by
 * the department code string. Properties lists the four columns by ordinal. bindValues writes an
 * entity into a statement in that order, and readEntity reads a cursor row back by the same
 * ordinals. createTable declares the columns in that same order, which is what keeps the three in
 * agreement.
 */
package com.alleno.njch_public.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleno.njch_public.module.contacts.model.ContactDept;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONTACT_DEPT" (greenDAO's generated form).
 */
public class ContactDeptDao extends AbstractDao<ContactDept, String> {

    public static final String TABLENAME = "CONTACT_DEPT";

    /**
     * Properties of entity ContactDept.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 has the primary-key flag set. dept_code is the key that readKey, getKey,
         * hasKey and updateKeyAfterInsert work with.
         */
        public final static Property deptCode = new Property(0, String.class, "dept_code", true, "DEPT_CODE");
        public final static Property deptName = new Property(1, String.class, "dept_name", false, "DEPT_NAME");
        public final static Property pinyin = new Property(2, String.class, "pinyin", false, "PINYIN");
        public final static Property letter = new Property(3, String.class, "letter", false, "LETTER");
    }

    public ContactDeptDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, calling this on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_DEPT\" (" + //
                "\"DEPT_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: dept_code
                "\"DEPT_NAME\" TEXT," + // 1: dept_name
                "\"PINYIN\" TEXT," + // 2: pinyin
                "\"LETTER\" TEXT);"); // 3: letter
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_DEPT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactDept entity) {
        stmt.clearBindings();
        // The array follows column order, so element i binds to statement parameter i+1, since
        // SQLite parameters start at 1. A null element is left unbound after clearBindings and is
        // stored as NULL.
        String[] values = {entity.getDept_code(), entity.getDept_name(), entity.getPinyin(), entity.getLetter()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactDept entity) {
        // This overload wraps the raw SQLiteStatement and delegates to the overload above, so the
        // binding rules live in one place.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. The key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ContactDept readEntity(Cursor cursor, int offset) {
        ContactDept entity = new ContactDept();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ContactDept entity, int offset) {
        entity.setDept_code(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDept_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPinyin(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLetter(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(ContactDept entity, long rowId) {
        // The key is the department code text, not a rowid, so rowId is ignored and the entity's
        // own code is returned unchanged.
        return entity.getDept_code();
    }

    @Override
    public String getKey(ContactDept entity) {
        return entity != null ? entity.getDept_code() : null;
    }

    @Override
    public boolean hasKey(ContactDept entity) {
        // An entity without a code counts as having no key. Unlike getKey, this needs a non-null
        // entity.
        return entity.getDept_code() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
