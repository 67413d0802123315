/*
 * Inserts one row of ContentValues into a table when run as a SQLiteTransaction.
 */
package app.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.fennovex.SQLiteTransaction;

public class InsertOperation extends SQLiteTransaction {

    public final String table;
    public final ContentValues values;

    public InsertOperation(final DbCursorControl helper, final String table,
            final ContentValues values) {
        this.table = table;
        this.values = values;
    }

    @Override
    public boolean execute(final SQLiteDatabase db) {
        // insert returns the new row id, or -1 on error, so any id of 0 or more counts as success.
        return (db.insert(table, null, values) > -1);
    }
}
