/*
 * Base class for units of database work. run opens a transaction, calls the subclass's execute,
 * and commits only when execute returns true without throwing; otherwise endTransaction in the
 * finally block rolls back.
 */
package app.fennovex;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.config4.ConfigStore;

public abstract class SQLiteTransaction
{
  public static final boolean DEBUG;
  public boolean succeeded;
  
  static {
    DEBUG = ConfigStore.loaded;
  }
  
  public SQLiteTransaction() {
    this.succeeded = false;
  }
  
  public abstract boolean execute(SQLiteDatabase db);
  
  public void run(SQLiteDatabase db) {
    this.succeeded = false;
    db.beginTransaction();
    try
    {
      try
      {
        if (SQLiteTransaction.this.execute(db)) {
          db.setTransactionSuccessful();
          this.succeeded = true;
        }
      }
      catch (RuntimeException e) {
        if (DEBUG) {
          // When DEBUG is set, the exception reaches the caller after the rollback; otherwise it
          // is only logged.
          throw e;
        }
        Log.e("SQLiteTransaction", "SQLiteTransaction.run()", e);
      }
    } finally {
      db.endTransaction();
    }
  }
}
