/*
 * Copies the rows of the new_tip_alert table, read through BookDatabase, into the same table of
 * the given database in one transaction, keeping each row's _id along with its key and timestamp.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.fennovex.BookDatabase;
import app.rewardvideo.NovelStatUtils;

public class NewTipAlertCopier implements Runnable {

    public final SQLiteDatabase database;

    public NewTipAlertCopier(final DbOpenHelper helper, final SQLiteDatabase database) {
        this.database = database;
    }

    public void run() {
        Cursor cursor = BookDatabase.getInstance().query("new_tip_alert");
        if (cursor == null) {
            // No old table to copy: no transaction is begun, so none may be ended.
            return;
        }
        try {
            if (null != cursor) {
                // endTransaction in the finally block commits only if setTransactionSuccessful was
                // reached, so an exception while copying rolls back all rows copied so far.
                database.beginTransaction();
                long startTs = System.currentTimeMillis();
                int idIndex = cursor.getColumnIndex("_id");
                int keyIndex = cursor.getColumnIndex("new_tip_alert_key");
                int timestampIndex = cursor.getColumnIndex("new_tip_alert_stamp");
                while (cursor.moveToNext()) {
                    ContentValues values = new ContentValues();
                    // The source _id is written explicitly, so copied rows keep their ids rather
                    // than leaving the id for the database to choose.
                    values.put("_id", cursor.getInt(idIndex));
                    values.put("new_tip_alert_key", cursor.getString(keyIndex));
                    values.put("new_tip_alert_stamp", cursor.getLong(timestampIndex));
                    database.insert("new_tip_alert", null, values);
                }
                database.setTransactionSuccessful();
                long endTs = System.currentTimeMillis();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            try {
                database.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The cursor is closed whether or not the copy succeeded.
            NovelStatUtils.closeCursorQuietly(cursor);
        }
    }
}
