/*
 * Declares database access for entity objects: the underlying SQLiteDatabase plus save and delete
 * of an entity, which may fail with DbException. Three single-method listener interfaces take the
 * manager, with an upgrade's old and new version or the created TableEntity. DaoConfig gathers a
 * database's name, version, transaction flag and those listeners.
 */
package sjm.xuitls;

import android.database.sqlite.SQLiteDatabase;

import db.orm.TableEntity;
import sjm.xuitls.ex.DbException;

/**
 * A database of entity tables: entities are saved and deleted by their columns.
 */
public interface DbManager {
    SQLiteDatabase getDatabase();

    void save(Object entity) throws DbException;

    void delete(Object entity) throws DbException;

    interface DbOpenListener {
        void onDbOpened(DbManager db);
    }

    interface DbUpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion);
    }

    interface TableCreateListener {
        void onTableCreated(DbManager db, TableEntity table);
    }

    /**
     * Name, version and listeners of a database; setters chain.
     */
    class DaoConfig {
        /**
         * A config built without setters names "xUtils.db" at version 1 with transactions allowed,
         * and all three listeners stay null.
         */
        public String dbName = "xUtils.db";
        public int dbVersion = 1;
        public boolean allowTransaction = true;
        public DbOpenListener dbOpenListener;
        public DbUpgradeListener dbUpgradeListener;
        public TableCreateListener tableCreateListener;

        /**
         * Each setter assigns its field and returns this same config, so calls chain, e.g. new
         * DaoConfig().setDbName("a.db").setDbVersion(2).
         */
        public DaoConfig setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        public DaoConfig setAllowTransaction(boolean allowTransaction) {
            this.allowTransaction = allowTransaction;
            return this;
        }

        public DaoConfig setDbOpenListener(DbOpenListener listener) {
            this.dbOpenListener = listener;
            return this;
        }

        public DaoConfig setDbUpgradeListener(DbUpgradeListener listener) {
            this.dbUpgradeListener = listener;
            return this;
        }

        public DaoConfig setTableCreateListener(TableCreateListener listener) {
            this.tableCreateListener = listener;
            return this;
        }
    }
}
