/*
 * Deletes the rows of one table that a WhereClause matches, when run as a SQLiteTransaction.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;

import app.novel.ui2.Logger;
import app.fennovex.SQLiteTransaction;

public class DeleteOperation extends SQLiteTransaction {

    public final String table;
    public final WhereClause condition;

    public DeleteOperation(final DbCursorControl helper, final String table,
            final WhereClause condition) {
        this.table = table;
        this.condition = condition;
    }

    @Override
    public boolean execute(final SQLiteDatabase db) {
        int rawIndex = db.delete(table, condition.selection.toString(), condition.selectionArgs());
        Logger.d("DbCursorControl", "delete():rawIndex = " + rawIndex);
        // delete returns the number of removed rows, so a selection matching 3 rows gives true and
        // one matching none gives false.
        return (rawIndex > 0);
    }
}
