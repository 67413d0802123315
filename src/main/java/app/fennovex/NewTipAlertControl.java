/*
 * Tracks tip-alert keys and when each was last recorded, both in the new_tip_alert table of
 * SearchBoxNovel.db and in an in-memory map from key to Long stamp. Reads go through
 * loadStampCache on the caller's thread. Inserts, removals and purges are queued as
 * SQLiteTransaction objects on the executor, and those transactions update the same map through
 * getStampCache.
 */
package app.fennovex;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.database.DbHelperBase;
import app.database.DbOpenHelper;
import app.database.DbOperationTask;
import app.database.DbVersionPolicy;
import app.rewardvideo.NovelStatUtils;
import telrevo.TelreVoHelper;

public class NewTipAlertControl extends DbHelperBase {
    public static volatile NewTipAlertControl INSTANCE;
    /**
     * Set once from TelreVoHelper.enabled; it gates debug logging here and in the transactions.
     */
    public static final boolean DEBUG;
    /**
     * A key-to-stamp map shared with the transactions and filled lazily by loadStampCache.
     */
    public ArrayMap stampCache = new ArrayMap();
    
    static {
        DEBUG = TelreVoHelper.enabled;
    }
    
    public NewTipAlertControl(final Executor executor, final SQLiteOpenHelper sqLiteOpenHelper) {
        super(TelreVoHelper.getAppContext(), executor, sqLiteOpenHelper);
    }
    
    /**
     * A static accessor the transaction classes use to reach the shared map.
     */
    public static ArrayMap getStampCache(final NewTipAlertControl newTipAlertControl) {
        return newTipAlertControl.stampCache;
    }
    
    /**
     * Builds the instance on first use with a single-thread executor, so queued transactions run
     * one at a time in submission order.
     */
    public static NewTipAlertControl getInstance() {
        if (NewTipAlertControl.INSTANCE == null) {
            final DbOpenHelper helper = DbOpenHelper.create(TelreVoHelper.getAppContext(), "SearchBoxNovel.db", DbVersionPolicy.DEFAULT_POLICY);
            INSTANCE = new NewTipAlertControl(Executors.newSingleThreadExecutor(Executors.defaultThreadFactory()), helper);
        }
        return NewTipAlertControl.INSTANCE;
    }
    
    /**
     * Returns the map unchanged once it holds any entry. While the map is empty, every call
     * re-reads the whole table, so an empty table is queried on each call.
     */
    public final ArrayMap loadStampCache() {
        if (this.stampCache != null && this.stampCache.size() > 0) {
            return this.stampCache;
        }
        final StringBuilder sb = new StringBuilder("select * from new_tip_alert");
        Cursor rawQuery = null;
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = this.openHelper.getReadableDatabase();
            // The read runs inside a transaction that the finally block always ends. Only
            // SQLiteFullException is caught here; other failures propagate after cleanup.
            sqLiteDatabase.beginTransaction();
            rawQuery = sqLiteDatabase.rawQuery(sb.toString(), (String[])null);
            if (rawQuery != null && rawQuery.moveToFirst()) {
                final int columnIndexOrThrow = rawQuery.getColumnIndexOrThrow("new_tip_alert_key");
                final int columnIndexOrThrow2 = rawQuery.getColumnIndexOrThrow("new_tip_alert_stamp");
                do {
                    final String string = rawQuery.getString(columnIndexOrThrow);
                    final long long1 = rawQuery.getLong(columnIndexOrThrow2);
                    if (this.stampCache != null) {
                        this.stampCache.put((Object)string, (Object)long1);
                    }
                } while (rawQuery.moveToNext());
            }
            sqLiteDatabase.setTransactionSuccessful();
        }
        catch (SQLiteFullException ex) {
            if (NewTipAlertControl.DEBUG) {
                ex.printStackTrace();
            }
        }
        finally {
            NovelStatUtils.closeCursorQuietly(rawQuery);
            if (sqLiteDatabase != null) {
                sqLiteDatabase.endTransaction();
            }
        }
        return this.stampCache;
    }
    
    /**
     * Empty keys are logged in debug builds and ignored. Other keys are written later on the
     * executor, not before this method returns.
     */
    public void insertKey(final String key) {
        if (TextUtils.isEmpty((CharSequence)key)) {
            if (NewTipAlertControl.DEBUG) {
                Log.e("NewTipAlertControl", "the key to insert is empty");
            }
            return;
        }
        this.executor.execute(new DbOperationTask(this, new InsertTipAlertTransaction(this, key), null));
    }
    
    public boolean isNewTipAlert(final String key) {
        if (TextUtils.isEmpty((CharSequence)key)) {
            return false;
        }
        // The answer comes from the cache as it is loaded now, before the queued purge runs, so a
        // key older than the cutoff still counts as present on this call.
        final boolean contains = this.loadStampCache().keySet().contains(key);
        // entries older than 30 days are purged
        final long cutoff = System.currentTimeMillis() - 2592000000L;
        this.executor.execute(new DbOperationTask(this, new DeleteTipAlertTransaction(this, String.valueOf(cutoff), cutoff), null));
        return contains;
    }

    /** Drops the key from the table and the cache, later on the executor. */
    public void remove(final String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        this.executor.execute(new DbOperationTask(this, new SQLiteTransaction() {
            @Override
            public boolean execute(SQLiteDatabase db) {
                db.delete("new_tip_alert", "new_tip_alert_key=?", new String[]{key});
                getStampCache(NewTipAlertControl.this).remove(key);
                return true;
            }
        }, null));
    }
}
