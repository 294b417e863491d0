/*
 * Declares the database manager contract: creating and dropping tables, saving, replacing,
 * updating and deleting entities, running raw SQL, querying into entities, cursors or DbModel
 * rows, starting transactions and closing. It also holds three callback interfaces and DaoConfig2,
 * a settings holder with chainable setters for directory, file name, version, transaction use and
 * listeners. DaoConfig2 identifies a database by directory and name only. Its equals, hashCode and
 * toString read just those two fields, so configs that differ only in version or listeners count
 * as the same.
 */
package com.alleno.txutils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.xutils.db.Selector;
import org.xutils.db.table.DbModel;
import org.xutils.db.table.TableEntity;
import org.xutils.common.util.KeyValue;
import org.xutils.ex.DbException;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.sqlite.WhereBuilder;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.List;

public interface DbManager extends Closeable {
    void dropTable(Class<?> entityType) throws DbException;

    void createTable(Class<?> entityType) throws DbException;

    void save(Object entity) throws DbException;

    void replace(Object entity) throws DbException;

    void saveOrUpdate(Object entity) throws DbException;

    void delete(Object entity) throws DbException;

    void deleteByWhere(Class<?> clazz, String exp) throws DbException;

    void deleteById(Class<?> clazz, Object idValue) throws DbException;

    int update(Class<?> entityType, WhereBuilder x, KeyValue... nameValuePairs) throws DbException;

    int update(Class<?> entityType, WhereBuilder whereBuilder) throws DbException;

    void updateColumns(Object entity, String... updateColumnNames) throws DbException;

    boolean saveBindingId(Object entity) throws DbException;

    void execNonQuery(String sql) throws DbException;

    int executeUpdate(String sql) throws DbException;

    int execUpdateDelete(SqlInfo sqlInfo) throws DbException;

    void execSql(SqlInfo sqlInfo) throws DbException;

    Cursor execQuery(String sql) throws DbException;

    Cursor rawQuery(SqlInfo sqlInfo) throws DbException;

    <T> List<T> findAll(Class<T> clazz) throws DbException;

    <T> T findById(Class<T> clazz, Object id) throws DbException;

    <T> T findFirst(Class<T> clazz) throws DbException;

    <T> TableEntity<T> getSelector(Class<T> clazz) throws DbException;

    <T> Selector<T> createSelector(Class<T> clazz) throws DbException;

    List<DbModel> findDbModelAll(SqlInfo sqlInfo) throws DbException;

    DbModel findDbModelFirst(SqlInfo sqlInfo) throws DbException;

    SQLiteDatabase getDatabase();

    DaoConfig2 getDaoConfig();

    /**
     * Narrows Closeable.close to IOException, so a manager can be closed in try-with-resources.
     */
    @Override
    void close() throws IOException;

    void beginTransaction() throws DbException;

    interface TableCreateListener {
        /**
         * 建表后回调
         *
         * @param db
         * @param table
         */
        void onTableCreated(DbManager db, TableEntity<?> table);
    }
    interface DbOpenListener {
        void onOpen(DbManager db);
    }

    interface DbUpgradeListener {
        /**
         * 执行数据库升级方法
         */
        void onUpgrade(DbManager db, int oldVersion, int newVersion);
    }
    /**
     * 数据库配置类
     */
    class DaoConfig2 {
        /**
         * Null until setDbDir is called; getDbDir then returns null, and toString renders it as
         * the text "null".
         */
        private File dbDir;
        /**
         * Default file name, kept unless setDbName receives a non-empty value; it is therefore
         * never null, which equals and hashCode rely on.
         */
        private String dbName = "xUtils.db";
        /**
         * Starts at 1; setDbVersion stores any int without a range check.
         */
        private int dbVersion = 1;
        private TableCreateListener tableCreateListener;
        /**
         * Transactions are allowed unless setAllowTransaction(false) is called.
         */
        private boolean allowTransaction = true;
        private DbUpgradeListener upgradeListener;
        private DbOpenListener openListener;

        /**
         * Each setter returns this so calls chain, e.g. new
         * DaoConfig2().setDbName("a.db").setDbVersion(2).
         */
        public DaoConfig2 setDbDir(File dbDir) {
            this.dbDir = dbDir;
            return this;
        }

        public DaoConfig2 setDbName(String dbName) {
            // TextUtils.isEmpty is true for both null and "", so setDbName(null) or setDbName("")
            // keeps the previous name, such as the default.
            if (!TextUtils.isEmpty(dbName)) {
                this.dbName = dbName;
            }
            return this;
        }

        public DaoConfig2 setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        public DaoConfig2 setAllowTransaction(boolean allowTransaction) {
            this.allowTransaction = allowTransaction;
            return this;
        }

        public DaoConfig2 setDbOpenListener(DbOpenListener openListener) {
            this.openListener = openListener;
            return this;
        }

        public DaoConfig2 setDbUpgradeListener(DbUpgradeListener upgradeListener) {
            this.upgradeListener = upgradeListener;
            return this;
        }

        public DaoConfig2 setTableCreateListener(TableCreateListener tableCreateListener) {
            this.tableCreateListener = tableCreateListener;
            return this;
        }

        public File getDbDir() {
            return dbDir;
        }

        public String getDbName() {
            return dbName;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public boolean isAllowTransaction() {
            return allowTransaction;
        }

        public DbOpenListener getDbOpenListener() {
            return openListener;
        }

        public DbUpgradeListener getDbUpgradeListener() {
            return upgradeListener;
        }

        public TableCreateListener getTableCreateListener() {
            return tableCreateListener;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            DaoConfig2 that = (DaoConfig2) o;

            // dbName needs no null check here because the setter never lets null in.
            if (!dbName.equals(that.dbName)) return false;

            // Two null directories count as equal; a null and a non-null directory do not.
            return dbDir != null ? dbDir.equals(that.dbDir) : that.dbDir == null;
        }

        @Override
        public int hashCode() {
            // Built from the same two fields as equals, so equal configs hash alike; a null dbDir
            // contributes 0, leaving 31 * dbName.hashCode().
            int result = dbName.hashCode();
            result = 31 * result + (dbDir != null ? dbDir.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            // With dbDir /data/db and name app.db this gives "/data/db/app.db"; with no directory
            // set it gives "null/xUtils.db".
            return dbDir + "/" + dbName;
        }
    }
}
