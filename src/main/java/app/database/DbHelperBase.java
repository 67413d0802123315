/*
 * Holds the executor and open helper that the database helpers share; subclasses and the operation
 * tasks read both fields directly.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.Executor;

import telrevo.TelreVoHelper;

public abstract class DbHelperBase {

    public final Executor executor;
    public final SQLiteOpenHelper openHelper;

    static {
        // Reads the debug flag; the value itself is not used.
        boolean debug = TelreVoHelper.enabled;
    }

    public DbHelperBase(final Context context, final Executor executor,
            final SQLiteOpenHelper openHelper) {
        this.executor = executor;
        this.openHelper = openHelper;
    }
}
