/*
 * Runs BookDatabase.updateShelfItem with the given status inside the transaction opened by
 * SQLiteTransaction.run.
 */
package app.fennovex;

import android.database.sqlite.SQLiteDatabase;

import ad.model.OnlineBookInfo;

public class UpdateShelfItemTransaction extends SQLiteTransaction {
    public final BookDatabase owner;
    public final OnlineBookInfo item;
    public final int status;

    public UpdateShelfItemTransaction(BookDatabase owner, OnlineBookInfo item, int status)
    {
        this.owner = owner;
        this.item = item;
        this.status = status;
    }

    @Override
    public boolean execute(SQLiteDatabase db) {
        BookDatabase.updateShelfItem(this.owner, db, this.item, this.status);
        // Always commits unless updateShelfItem throws a RuntimeException, which run then handles.
        return true;
    }
}
