package reader;

import text.StringUtils;
import app.novel.ui2.Logger;
import app.velrora.AdResultListener;
import app.reader2.ErrorCallback;

/**
 * Failure listener for loadCatalogFromServer. error is cast to Exception, and its message is
 * reported with code 2 to an optional callback.
 */
public class CatalogLoadErrorCallback implements AdResultListener {
    public final ErrorCallback callback;

    public CatalogLoadErrorCallback(ReaderDataRepository repository, ErrorCallback errorCallback) {
        this.callback = errorCallback;
    }

    @Override // app.velrora.AdResultListener
    public void accept(Object error) {
        Exception exc = (Exception) error;
        Logger.debug("ReaderDataRepository", StringUtils.newBuilder("loadChapterList error:").append(exc.getMessage()).toString());
        if (this.callback != null) {
            this.callback.onError(2, exc.getMessage());
        }
    }
}
