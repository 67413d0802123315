/*
 * Applies a WhereClause's updateValues to the rows it selects, when run as a SQLiteTransaction,
 * and reports success only if at least one row changed.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;

import app.fennovex.SQLiteTransaction;
import telrevo.TelreVoHelper;

public class UpdateOperation extends SQLiteTransaction {

    public final String table;
    public final WhereClause condition;

    public UpdateOperation(final DbCursorControl helper, final String table,
            final WhereClause condition) {
        this.table = table;
        this.condition = condition;
    }

    @Override
    public boolean execute(final SQLiteDatabase db) {
        // Every exception, including the one thrown in debug mode for missing values, is caught
        // below and reported as false, so none ever leaves this method.
        try {
            if (condition.updateValues == null) {
                if (TelreVoHelper.enabled) {
                    throw new RuntimeException("SqlCondition statements must have a value!");
                }
                // Outside debug mode the error is only constructed, not thrown or reported.
                new RuntimeException("SqlCondition statements must have a value!");
            }

            int res = db.update(table, condition.updateValues, condition.selection.toString(),
                    condition.selectionArgs());
            // update returns the number of changed rows; zero matches gives false.
            return (res > 0);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
