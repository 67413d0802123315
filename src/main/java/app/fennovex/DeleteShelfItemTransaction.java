/*
 * Runs one shelf-item deletion as an SQLiteTransaction: run() opens the database transaction, and
 * execute() passes owner, item and autoDownload to BookDatabase.deleteShelfItem, committing only
 * when that call returns without throwing.
 */
package app.fennovex;

import android.database.sqlite.SQLiteDatabase;

import ad.model.OnlineBookInfo;

public class DeleteShelfItemTransaction extends SQLiteTransaction {
    public final BookDatabase owner;
    public final OnlineBookInfo item;
    /**
     * Passed unchanged to deleteShelfItem.
     */
    public final boolean autoDownload;

    public DeleteShelfItemTransaction(BookDatabase owner, OnlineBookInfo item, boolean autoDownload)
    {
        this.owner = owner;
        this.item = item;
        this.autoDownload = autoDownload;
    }

    @Override
    public boolean execute(SQLiteDatabase db) {
        try {
            BookDatabase.deleteShelfItem(this.owner, db, this.item, this.autoDownload);
        } catch(Exception ex) {
            ex.printStackTrace();
            // Returning false rolls the transaction back when deleteShelfItem
            // throws partway.
            return false;
        }
        // Reaching here makes run() mark the transaction successful and commit it.
        return true;
    }
}
