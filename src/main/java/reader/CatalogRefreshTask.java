/*
 * Runnable that, when run, asks the shared ReaderSession repository to fetch the catalog of gid
 * from the server, passing the callback along.
 */
package reader;

import app.reader2.ErrorCallback;

public final class CatalogRefreshTask implements Runnable {
    public final long gid;
    public final ErrorCallback callback;

    public CatalogRefreshTask(long gid, ErrorCallback errorCallback) {
        this.gid = gid;
        this.callback = errorCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        ReaderSession.repository.loadCatalogFromServer(this.gid, this.callback);
    }
}
