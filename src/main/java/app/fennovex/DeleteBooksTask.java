/*
 * Removes each listed book from the shelf on the owner's writable database, first looking each gid
 * up through the owner and then passing the found book to BookDatabase.deleteShelfItem with the
 * flag set to true.
 */
package app.fennovex;

import android.database.sqlite.SQLiteDatabase;

import ad.model.OnlineBookInfo;

/**
 * Deletes the books of the given gids, with their downloads, in one transaction.
 */
public class DeleteBooksTask implements DbTask {
    public final BookDatabase owner;
    public final long[] gids;

    public DeleteBooksTask(BookDatabase owner, long[] gids) {
        this.owner = owner;
        this.gids = gids;
    }

    @Override
    public void run() {
        new SQLiteTransaction() {
            @Override
            public boolean execute(SQLiteDatabase db) {
                for (long gid : gids) {
                    OnlineBookInfo book = owner.getOnlineBook(gid);
                    // A gid with no online book found is skipped, so it does not stop the rest of
                    // the list.
                    if (book != null) {
                        BookDatabase.deleteShelfItem(owner, db, book, true);
                    }
                }
                return true;
            }
        }.run(owner.getWritableDatabase());
    }
}
