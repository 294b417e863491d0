/*
 * Maps ContactDoctor objects to and from the CONTACT_DOCTOR table through greenDAO, keyed by the
 * username string. Properties gives the eleven columns by ordinal. createTable, bindValues and
 * readEntity all use that same column order, shifted by one for the 1-based statement parameters
 * when binding. gender and is_hide are Java ints stored as non-null integers, and the other nine
 * columns are nullable text.
 */
package com.alleno.njch_public.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleno.njch_public.module.contacts.model.ContactDoctor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONTACT_DOCTOR" (greenDAO's generated form).
 */
public class ContactDoctorDao extends AbstractDao<ContactDoctor, String> {

    public static final String TABLENAME = "CONTACT_DOCTOR";

    /**
     * Properties of entity ContactDoctor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. username is the value readKey, getKey, hasKey and
         * updateKeyAfterInsert return.
         */
        public final static Property username = new Property(0, String.class, "username", true, "USERNAME");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        /**
         * This is an int property, so it has no null state, and the table declares GENDER NOT NULL
         * to match. IS_HIDE at ordinal 7 works the same way.
         */
        public final static Property gender = new Property(3, int.class, "gender", false, "GENDER");
        public final static Property deptCode = new Property(4, String.class, "dept_code", false, "DEPT_CODE");
        public final static Property deptName = new Property(5, String.class, "dept_name", false, "DEPT_NAME");
        public final static Property phone = new Property(6, String.class, "phone", false, "PHONE");
        public final static Property isHide = new Property(7, int.class, "is_hide", false, "IS_HIDE");
        public final static Property docLevel = new Property(8, String.class, "doc_level", false, "DOC_LEVEL");
        public final static Property pinyin = new Property(9, String.class, "pinyin", false, "PINYIN");
        public final static Property employeeId = new Property(10, String.class, "employee_id", false, "EMPLOYEE_ID");
    }

    public ContactDoctorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the Properties ordinals and the bind and read indexes.
        // USERNAME is the primary key, and GENDER and IS_HIDE are integer columns that reject
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_DOCTOR\" (" + //
                "\"USERNAME\" TEXT PRIMARY KEY NOT NULL ," + // 0: username
                "\"NAME\" TEXT," + // 1: name
                "\"AVATAR\" TEXT," + // 2: avatar
                "\"GENDER\" INTEGER NOT NULL ," + // 3: gender
                "\"DEPT_CODE\" TEXT," + // 4: dept_code
                "\"DEPT_NAME\" TEXT," + // 5: dept_name
                "\"PHONE\" TEXT," + // 6: phone
                "\"IS_HIDE\" INTEGER NOT NULL ," + // 7: is_hide
                "\"DOC_LEVEL\" TEXT," + // 8: doc_level
                "\"PINYIN\" TEXT," + // 9: pinyin
                "\"EMPLOYEE_ID\" TEXT);"); // 10: employee_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_DOCTOR\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactDoctor entity) {
        stmt.clearBindings();
        // Parameter n holds ordinal n-1. For example, username at ordinal 0 goes to parameter 1,
        // and employee_id at ordinal 10 goes to parameter 11.
        bindString(stmt, 1, entity.getUsername());
        bindString(stmt, 2, entity.getName());
        bindString(stmt, 3, entity.getAvatar());
        // Int fields are bound unconditionally. If one were skipped after clearBindings, it would
        // be written as NULL and break the NOT NULL constraint on GENDER or IS_HIDE.
        stmt.bindLong(4, entity.getGender());
        bindString(stmt, 5, entity.getDept_code());
        bindString(stmt, 6, entity.getDept_name());
        bindString(stmt, 7, entity.getPhone());
        stmt.bindLong(8, entity.getIs_hide());
        bindString(stmt, 9, entity.getDoc_level());
        bindString(stmt, 10, entity.getPinyin());
        bindString(stmt, 11, entity.getEmployee_id());
    }

    /**
     * Binds value at the 1-based index only when it is non-null. bindValues has already cleared
     * every parameter, so a skipped index is written as NULL.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactDoctor entity) {
        // This overload wraps the raw SQLiteStatement and reuses the DatabaseStatement overload,
        // so both paths bind the same way.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ContactDoctor readEntity(Cursor cursor, int offset) {
        ContactDoctor entity = new ContactDoctor();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ContactDoctor entity, int offset) {
        // Each text column is checked with isNull first, so a stored NULL comes back as a Java
        // null.
        entity.setUsername(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // There is no isNull check here because the column is declared NOT NULL and the int field
        // cannot hold null.
        entity.setGender(cursor.getInt(offset + 3));
        entity.setDept_code(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDept_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIs_hide(cursor.getInt(offset + 7));
        entity.setDoc_level(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPinyin(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEmployee_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final String updateKeyAfterInsert(ContactDoctor entity, long rowId) {
        // The key is the username text rather than the SQLite rowid, so rowId plays no part and
        // the entity keeps its own key.
        return entity.getUsername();
    }

    @Override
    public String getKey(ContactDoctor entity) {
        return entity != null ? entity.getUsername() : null;
    }

    @Override
    public boolean hasKey(ContactDoctor entity) {
        // A null username marks the entity as keyless. The entity itself must be non-null here.
        return entity.getUsername() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
