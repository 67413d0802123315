/*
 * Runnable that delivers a book's catalog to the callback. Unless forceRefresh is set, it first
 * tries the repository's locally cached catalog for the book and returns on a hit; on a miss or a
 * forced refresh it asks the server with gid. The callback must be non-null on a cache hit, where
 * it is called unchecked.
 */
package reader;

import app.reading.progress.ReadProgress;
import app.novel.ui2.Logger;
import model.BookLoadCallback;
import app.reader2.ErrorCallback;

public class PiratedCatalogLoader implements Runnable {
    public final boolean forceRefresh;
    public final ReadProgress book;
    public final ErrorCallback callback;
    public final long gid;

    public PiratedCatalogLoader(ReaderDataService service, boolean forceRefresh, ReadProgress book, ErrorCallback errorCallback, long gid) {
        this.forceRefresh = forceRefresh;
        this.book = book;
        this.callback = errorCallback;
        this.gid = gid;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The cache lookup keys on the book's positionId while the server request uses gid, so
        // both must refer to the same book.
        if (!this.forceRefresh) {
            BookLoadCallback catalogData = ReaderSession.repository.getCatalogForBook(this.book);
            if (catalogData != null) {
                Logger.debug("ReaderDataService", "loadPiratedCatalog: get from cache success");
                this.callback.onResult(catalogData);
                return;
            }
        }
        ReaderSession.repository.loadCatalogFromServer(this.gid, this.callback);
    }
}
