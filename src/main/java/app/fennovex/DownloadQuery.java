package app.fennovex;

/**
 * Deletes the book rows that the selection matches (a book by gid and download id).
 */
public class DownloadQuery implements DbTask {
    public final BookDatabase owner;
    public final String selection;
    public final String[] selectionArgs;

    public DownloadQuery(BookDatabase owner, String selection, String[] selectionArgs) {
        this.owner = owner;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override
    public void run() {
        owner.getWritableDatabase().delete("books", selection, selectionArgs);
        // Set even when no row matched. A null selection deletes every book row, as in SQLite.
        owner.dataChanged = true;
    }
}
