/*
 * Runs one queued SQLiteTransaction on the helper's writable database from the executor thread. It
 * then calls the callback only when the operation's succeeded flag is set, so a failed operation
 * gets no notification from here.
 */
package app.database;

import app.fennovex.SQLiteTransaction;

public class DbOperationTask implements Runnable {

    public final DbHelperBase helper;
    public final SQLiteTransaction operation;
    public final DbCallback callback;

    public DbOperationTask(final DbHelperBase helper, final SQLiteTransaction operation,
            final DbCallback callback) {
        this.helper = helper;
        this.operation = operation;
        this.callback = callback;
    }

    public void run() {
        operation.run(helper.openHelper.getWritableDatabase());
        if (operation.succeeded && (null != callback)) {
            callback.onResult();
        }
    }
}
