/*
 * Process-wide wrapper around a DbManager for the "sjm_dsp.db" database at version 1.
 * getInstance() lazily creates the single instance. Its constructor builds a DaoConfig that allows
 * transactions and turns on write-ahead logging at each open, then obtains the manager. save and
 * delete are synchronized and do nothing when no manager was obtained; their database errors are
 * caught and never reach the caller.
 */
package storage.db;

import android.content.Context;

import config.AppConfig;

import db.orm.TableEntity;

import sjm.xuitls.DbManager;
import sjm.xuitls.x;
import sjm.xuitls.ex.DbException;

public class DatabaseHelper {
    /**
     * Set by getInstance on first use.
     */
    public static DatabaseHelper instance;
    public Context context = AppConfig.context;
    public DbManager dbManager;
    public DbManager.DaoConfig daoConfig = null;

    public DatabaseHelper() {
        if (daoConfig == null) {
            daoConfig = new DbManager.DaoConfig()
                    .setDbName("sjm_dsp.db")
                    .setDbVersion(1)
                    .setAllowTransaction(true);
            // 所有可用选项参见DbManager.DaoConfig的set方法
            daoConfig.setTableCreateListener(new DbManager.TableCreateListener() {
                @Override
                public void onTableCreated(DbManager db, TableEntity table) {

                }
            });
            // Runs on every open, so write-ahead logging is active for each session.
            daoConfig.setDbOpenListener(new DbManager.DbOpenListener() {
                @Override
                public void onDbOpened(DbManager db) {
                    //开启WAL日志写入方式，已进行批量流畅读写操作
                    db.getDatabase().enableWriteAheadLogging();
                }

            });
            daoConfig.setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

                }
            });
        }
        try {
            // If getDb throws, dbManager stays null and every later save or delete becomes a
            // no-op.
            dbManager = x.getDb(daoConfig);
        } catch (DbException e) {
        }
    }

    public static DatabaseHelper getInstance() {
        if (instance == null) {
            // Checked again inside the lock so threads that both passed the first check still
            // create only one helper.
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper();
                }
            }
        }
        return instance;
    }

    public synchronized void delete(Object object) {
        try {
            if (dbManager != null) {
                dbManager.delete(object);
            }
        } catch (DbException e) {
        }
    }

    /**
     * Unlike delete, failures here are printed, and any Exception is caught, not only DbException.
     */
    public synchronized void save(Object e) {
        try {
            if (dbManager != null) {
                dbManager.save(e);
            }
        } catch (DbException e2) {
            e2.printStackTrace();
        }catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
