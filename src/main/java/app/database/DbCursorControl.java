/*
 * Central access point to one SQLite database file named SearchBoxNovel.db, shared through a
 * lazily created singleton. Reads (queryList, count, query2) run on the calling thread and turn
 * cursor rows into record objects through cursorToList. Writes (insert2, delete2, update2) wrap
 * the change in an operation object. That object runs at once on the writable database, or, when a
 * callback is given, as a DbOperationTask on the single-thread executor held by DbHelperBase. Each
 * typed method first creates an instance of the record class only to learn its table name, and
 * throws when that name is empty.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.novel.ui2.Logger;
import app.fennovex.FennoVexGroupRecord;
import app.fennovex.SQLiteTransaction;

public final class DbCursorControl extends DbHelperBase {

    /**
     * Volatile so that a thread seeing a non-null value in the unlocked check of getInstance also
     * sees the fully constructed object.
     */
    public static volatile DbCursorControl instance;

    public DbCursorControl(final Context context, final Executor executor,
            final SQLiteOpenHelper openHelper) {
        super(context, executor, openHelper);
    }

    /**
     * Walks the cursor from its first row, making one record per row with the class's no-argument
     * constructor and letting it fill itself from the current row. A row whose read throws is
     * logged and still added, possibly half filled. Any other exception, including a null cursor
     * or a failing constructor, ends the loop and returns the rows built so far. An empty cursor
     * gives an empty list. The cursor is left open for the caller to close.
     */
    public static <T extends FennoVexGroupRecord> List<T> cursorToList(Class<T> cls,
            final Cursor cursor) {
        List<T> list = new ArrayList<T>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    T d = cls.newInstance();
                    if (d != null) {
                        try {
                            d.readFromCursor(cursor);
                        } catch (IllegalArgumentException exp) {
                            Logger.e(exp.getClass().getName(), exp.toString());
                        } catch (Exception e) {
                            Logger.d("DbCursorControl", "convertFromCursor():" + e);
                        }
                        list.add(d);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("DbCursorControl", "processCursor():" + e);
        }
        return list;
    }

    /**
     * Double-checked locking creates the instance once, and later calls ignore their context
     * argument. The stored context is the application context. The single-thread executor makes
     * queued writes run one at a time, in the order they were submitted.
     */
    public static DbCursorControl getInstance(final Context context) {
        if (instance == null) {
            synchronized (DbCursorControl.class) {
                if (instance == null) {
                    Executor executor = Executors.newSingleThreadExecutor(
                            Executors.defaultThreadFactory());
                    final Context appContext = context.getApplicationContext();
                    DbOpenHelper dbOpenHelper = DbOpenHelper.create(appContext,
                            "SearchBoxNovel.db", DbVersionPolicy.DEFAULT_POLICY);
                    instance = new DbCursorControl(appContext, executor, dbOpenHelper);
                }
            }
        }
        return instance;
    }

    /**
     * Queries all columns of the table with no grouping or ordering. A SQLException, which
     * includes failures while opening the database, is logged and yields null instead of being
     * thrown. The caller owns any returned cursor and must close it.
     */
    public final Cursor query2(final String tableName, final String selection,
            final String[] selectionArgs) throws Exception {
        if (TextUtils.isEmpty(tableName)) {
            Logger.d("DbCursorControl", "query(): table name is empty!");
            throw new Exception("table name is empty!");
        }

        Cursor result = null;
        try {
            SQLiteDatabase db = openHelper.getReadableDatabase();
            result = db.query(tableName, null, selection, selectionArgs, null, null, null);

        } catch (SQLException exp) {
            exp.printStackTrace();
            Logger.d("DbCursorControl", "query(): query database error!");
        }
        return result;
    }

    /**
     * Select records by specified condition
     *
     * @param cls      The record class
     * @param where    The selection condition generator
     * @return the matching records, or null if the query failed
     */

    public <T extends FennoVexGroupRecord> List<T> queryList(final Class<T> cls,
            final WhereClause where) throws Exception {
        // When query2 returns null, cursorToList catches the resulting error and yields an empty
        // list. This stays null only if something throws before cursorToList returns, such as
        // reading the where clause.
        List<T> list = null;
        String tableName = null;
        tableName = cls.newInstance().getTableName();
        if (TextUtils.isEmpty(tableName)) {
            Logger.d("DbCursorControl", "query(): table name is empty!");
            throw new Exception("table name is empty!");
        }

        Cursor cursor = null;
        try {
            cursor = query2(tableName, where.selection.toString(), where.selectionArgs());
            list = cursorToList(cls, cursor);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("DbCursorControl", "query(): query database error!");
        } finally {
            // Closing in finally releases the cursor whether or not building the list succeeded.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.d("DbCursorControl", "query(): query database error!");
                }
            }
        }

        return list;
    }

    /**
     * Insert data to table
     *
     * @param cls      The record class
     * @param values   The column values to insert
     * @param callback Runs the insert on the executor and is notified afterwards;
     *                 null inserts synchronously
     */
    public void insert2(final Class<? extends FennoVexGroupRecord> cls, final ContentValues values,
            final DbCallback callback) throws Exception {
        // An empty table name notifies the callback before throwing, so an asynchronous caller is
        // not left waiting. Without a callback the insert runs on the calling thread. With one it
        // is queued on the executor, and the callback is then called only if the operation reports
        // success.
        String tableName = null;
        tableName = cls.newInstance().getTableName();
        if (TextUtils.isEmpty(tableName)) {
            Logger.d("DbCursorControl", "insert(): table name is empty!");
            if (null != callback) {
                callback.onResult();
            }
            throw new Exception("table name is empty!");
        }

        try {
            SQLiteTransaction operation = new InsertOperation(this, tableName, values);
            if (null == callback) {
                operation.run(openHelper.getWritableDatabase());
            } else {
                executor.execute(new DbOperationTask(this, operation, callback));
            }
        } catch (Exception e) {
            // Errors raised while building, running or queuing the operation are logged rather
            // than thrown, and the callback is still called.
            e.printStackTrace();
            Logger.d("DbCursorControl", "insert(): insert database error! ");
            if (null != callback) {
                callback.onResult();
            }
        }
    }

    /**
     * Same flow as insert2, with the WhereClause selecting the rows to remove.
     */
    public void delete2(final Class<? extends FennoVexGroupRecord> cls, final WhereClause where,
            final DbCallback callback) throws Exception {
        String tableName = null;
        tableName = cls.newInstance().getTableName();
        if (TextUtils.isEmpty(tableName)) {
            Logger.d("DbCursorControl", "delete(): table name is empty!");
            if (null != callback) {
                callback.onResult();
            }
            throw new Exception("table name is empty!");
        }

        try {
            SQLiteTransaction operation = new DeleteOperation(this, tableName, where);
            if (null == callback) {
                operation.run(openHelper.getWritableDatabase());
            } else {
                executor.execute(new DbOperationTask(this, operation, callback));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("DbCursorControl", "delete():delete database error!");
            if (callback != null) {
                callback.onResult();
            }
        }
    }

    /**
     * Counts by fetching every matching row and reading the cursor's size. If query2 returns null,
     * getCount throws, the error is caught and 0 is returned, so 0 means either no match or a
     * failed query.
     */
    public int count(final Class<? extends FennoVexGroupRecord> cls, final WhereClause where)
            throws Exception {
        int count = 0;
        String tableName = null;
        tableName = cls.newInstance().getTableName();
        if (TextUtils.isEmpty(tableName)) {
            Logger.d("DbCursorControl", "query(): table name is empty!");
            throw new Exception("table name is empty!");
        }

        Cursor cursor = null;
        try {
            cursor = query2(tableName, where.selection.toString(), where.selectionArgs());
            count = cursor.getCount();
        } catch (final Exception e) {
            e.printStackTrace();
            Logger.d("DbCursorControl", "query(): query database error!");
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (final Exception e) {
                    e.printStackTrace();
                    Logger.d("DbCursorControl", "query(): query database error!");
                }
            }
        }
        return count;
    }

    /**
     * Same flow as insert2; the new column values travel in where.updateValues along with the
     * selection.
     */
    public void update2(final Class<? extends FennoVexGroupRecord> cls, final WhereClause where,
            final DbCallback callback) throws Exception {
        String tableName = null;
        tableName = cls.newInstance().getTableName();
        if (TextUtils.isEmpty(tableName)) {
            Logger.d("DbCursorControl", "update(): table name is empty!");
            if (null != callback) {
                callback.onResult();
            }
            throw new Exception("table name is empty!");
        }

        try {
            SQLiteTransaction operation = new UpdateOperation(this, tableName, where);
            if (null == callback) {
                operation.run(openHelper.getWritableDatabase());
            } else {
                executor.execute(new DbOperationTask(this, operation, callback));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("DbCursorControl", "update(): update database error!");
            if (callback != null) {
                callback.onResult();
            }
        }
    }
}
