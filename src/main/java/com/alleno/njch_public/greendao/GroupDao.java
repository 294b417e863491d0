/*
 * Maps Group objects to and from the GROUP table through greenDAO, keyed by a text id. Properties
 * gives five text columns by ordinal, and createTable, bindValues and readEntity keep that same
 * order, so adding or moving a column means changing all of them together. Member ids and member
 * names are each stored as one text value per group.
 */
package com.alleno.njch_public.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleno.njch_public.module.message.model.Group;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP" (greenDAO's generated form).
 */
public class GroupDao extends AbstractDao<Group, String> {

    /**
     * GROUP is an SQL keyword, so every statement in this class wraps the table name in double
     * quotes. Without the quotes, CREATE and DROP would fail to parse.
     */
    public static final String TABLENAME = "GROUP";

    /**
     * Properties of entity Group.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. id is the value readKey, getKey, hasKey and
         * updateKeyAfterInsert work with.
         */
        public final static Property id = new Property(0, String.class, "id", true, "ID");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property memberIds = new Property(3, String.class, "memberIds", false, "MEMBER_IDS");
        public final static Property memberNames = new Property(4, String.class, "memberNames", false, "MEMBER_NAMES");
    }

    public GroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column is nullable text except ID, which is the NOT NULL primary key. The column
        // order matches the Properties ordinals 0 to 4.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"AVATAR\" TEXT," + // 2: avatar
                "\"MEMBER_IDS\" TEXT," + // 3: memberIds
                "\"MEMBER_NAMES\" TEXT);"); // 4: memberNames
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Group entity) {
        stmt.clearBindings();
        // Values follow column order, so element i binds to 1-based parameter i+1; for example,
        // MEMBER_IDS at index 3 binds to parameter 4. Null elements are skipped and stay NULL
        // after clearBindings.
        String[] values = {entity.getId(), entity.getName(), entity.getAvatar(), entity.getMemberIds(), entity.getMemberNames()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Group entity) {
        // Wraps the raw statement and delegates, so both binding paths share the loop above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Group readEntity(Cursor cursor, int offset) {
        Group entity = new Group();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Group entity, int offset) {
        // Each column is checked with isNull before getString, so a stored NULL comes back as a
        // Java null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMemberIds(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMemberNames(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final String updateKeyAfterInsert(Group entity, long rowId) {
        // The key is the text id, so the insert's rowId plays no part and the entity's id is
        // returned as is.
        return entity.getId();
    }

    @Override
    public String getKey(Group entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Group entity) {
        // A group without an id is treated as keyless. Unlike getKey, this requires a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
