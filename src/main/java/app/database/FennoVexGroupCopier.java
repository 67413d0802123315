/*
 * Copies every row of the novelshelfgroup table, read through BookDatabase, into the table of the
 * same name in the given database, inside one transaction. Seven columns are read from the source
 * cursor and written to a fresh ContentValues, the text columns as strings and the two time
 * columns as longs.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.fennovex.BookDatabase;
import app.rewardvideo.NovelStatUtils;

public class FennoVexGroupCopier implements Runnable {

    public final SQLiteDatabase database;

    public FennoVexGroupCopier(final DbOpenHelper helper, final SQLiteDatabase database) {
        this.database = database;
    }


    public void run() {
        Cursor cursor = BookDatabase.getInstance().query("novelshelfgroup");
        if (cursor == null) {
            // No old table to copy: no transaction is begun, so none may be ended.
            return;
        }
        try {
            if (cursor != null) {
                // The inserts share one transaction, so endTransaction commits them only if
                // setTransactionSuccessful was reached. An exception part-way, for example a
                // source column missing so its index is -1, rolls back every row copied so far.
                database.beginTransaction();
                long startTs = System.currentTimeMillis();
                int groupIdIDIndex = cursor.getColumnIndex("group_id");
                int uidIndex = cursor.getColumnIndex("uid");
                int gidListIndex = cursor.getColumnIndex("gid_list");
                int groupNameIndex = cursor.getColumnIndex("group_name");
                int groupDescIndex = cursor.getColumnIndex("group_desc");
                int createTimeIndex = cursor.getColumnIndex("create_time");
                int editTimeIndex = cursor.getColumnIndex("edit_time");
                // The cursor starts before the first row, so moveToNext visits each row once,
                // starting with the first.
                while (cursor.moveToNext()) {
                    ContentValues values = new ContentValues();
                    values.put("group_id", cursor.getString(groupIdIDIndex));
                    values.put("uid", cursor.getString(uidIndex));
                    values.put("gid_list", cursor.getString(gidListIndex));
                    values.put("group_name", cursor.getString(groupNameIndex));
                    values.put("group_desc", cursor.getString(groupDescIndex));
                    values.put("create_time", cursor.getLong(createTimeIndex));
                    values.put("edit_time", cursor.getLong(editTimeIndex));
                    // insert reports a failing row by returning -1 rather than throwing, so that
                    // row is skipped without undoing the others.
                    database.insert("novelshelfgroup", null, values);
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
            NovelStatUtils.closeCursorQuietly(cursor);
        }
    }
}
