/*
 * Success listener for the catalog request that loadCatalogFromServer sends for one gid. accept
 * runs ObjectUtils.check on the result, then reports code 2 with a fixed message to the callback,
 * which may be null.
 */
package reader;

import app.velrora.AdResultListener;
import app.reader2.ErrorCallback;
import util.ObjectUtils;

public class CatalogLoadCallback implements AdResultListener {
    public final ReaderDataRepository repo;
    public final ErrorCallback callback;
    public final long gid;

    public CatalogLoadCallback(ReaderDataRepository repository, ErrorCallback callback, long gid) {
        this.repo = repository;
        this.callback = callback;
        this.gid = gid;
    }

    @Override // app.velrora.AdResultListener
    public void accept(Object result) {
        ObjectUtils.check(result);
        ErrorCallback callback = this.callback;
        if (callback != null) {
            callback.onError(2, "server return catalogApiResult is null");
        }
    }
}
