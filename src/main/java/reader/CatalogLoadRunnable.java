/*
 * Loads a book's catalog data on whichever thread runs it. Unless silent is set, it first loads
 * the pending catalog for the reading progress. It then always loads the chapter extras for
 * bookId, handing the error callback on. Both steps use the shared ReaderSession repository.
 */
package reader;

import app.reader2.ErrorCallback;
import app.reading.progress.ReadProgress;

public class CatalogLoadRunnable implements Runnable {
    public final ErrorCallback errorCallback;
    public final boolean silent;
    public final ReadProgress data;
    public final long bookId;

    public CatalogLoadRunnable(ReaderDataService service, boolean b, ReadProgress data_, ErrorCallback errorCallback, long id) {
        this.silent = b;
        this.data = data_;
        this.errorCallback = errorCallback;
        this.bookId = id;
    }

    @Override
    public void run() {
        if (!this.silent) {
            ReaderDataRepository repo = ReaderSession.repository;
            repo.loadPendingCatalog(this.data);
        }
        ReaderSession.repository.loadChapterExtra(this.bookId, this.errorCallback);
    }
}
