/*
 * Records that a tip-alert key was seen now. If the control's stamp cache lacks the key, it
 * inserts a new row; otherwise it updates that row's stamp. In both cases it writes the same
 * timestamp into the cache. It runs as an SQLiteTransaction, so a false result leaves the write
 * uncommitted.
 */
package app.fennovex;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import text.StringUtils;

public class InsertTipAlertTransaction extends SQLiteTransaction {
    public final NewTipAlertControl control;
    public final String key;
    
    public InsertTipAlertTransaction(final NewTipAlertControl control, final String key) {
        this.control = control;
        this.key = key;
    }
    
    @Override
    public boolean execute(final SQLiteDatabase sqLiteDatabase) {
        boolean result = false;
        try {
            // isNewTipAlert returns whether the key is already cached, and it also queues a purge
            // of stale entries on the control's executor.
            if (!this.control.isNewTipAlert(this.key)) {
                final ContentValues contentValues = new ContentValues();
                final long currentTimeMillis = System.currentTimeMillis();
                contentValues.put("new_tip_alert_stamp", currentTimeMillis);
                contentValues.put("new_tip_alert_key", this.key);
                final long inserted = sqLiteDatabase.insert("new_tip_alert", (String)null, contentValues);
                // The cache is updated before the row result is checked, so it holds the new stamp
                // even when insert returns -1.
                if (NewTipAlertControl.getStampCache(this.control) != null) {
                    NewTipAlertControl.getStampCache(this.control).put(this.key, currentTimeMillis);
                }
                if (inserted > 0L) {
                    result = true;
                }
            }
            else {
                final ContentValues contentValues2 = new ContentValues();
                final long currentTimeMillis2 = System.currentTimeMillis();
                contentValues2.put("new_tip_alert_stamp", currentTimeMillis2);
                final int updated = sqLiteDatabase.update("new_tip_alert", contentValues2, "new_tip_alert_key =? ", new String[] { this.key });
                if (NewTipAlertControl.getStampCache(this.control) != null) {
                    NewTipAlertControl.getStampCache(this.control).put(this.key, currentTimeMillis2);
                }
                // Zero updated rows returns false, which leaves the transaction uncommitted.
                if (updated > 0) {
                    result = true;
                }
            }
        }
        catch (Exception ex) {
            // Any exception, including one from the cache calls, gives false.
            ex.printStackTrace();
            if (NewTipAlertControl.DEBUG) {
                Log.e("NewTipAlertControl", StringUtils.newBuilder("insert new tip alert item fail: key = ").append(this.key).toString());
            }
        }
        return result;
    }
}
