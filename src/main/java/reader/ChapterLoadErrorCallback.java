/*
 * Failure listener for loadChapterByCid: the error, which must be a non-null Exception, is logged
 * and its message goes with code 0 to the callback, which must also be non-null.
 */
package reader;

import text.StringUtils;
import app.novel.ui2.Logger;
import app.velrora.AdResultListener;
import app.reader2.ErrorCallback;

public class ChapterLoadErrorCallback implements AdResultListener {
    public final ErrorCallback callback;

    public ChapterLoadErrorCallback(ReaderDataRepository repository, ErrorCallback errorCallback) {
        this.callback = errorCallback;
    }

    @Override // app.velrora.AdResultListener
    public void accept(Object error) {
        Exception exc = (Exception) error;
        Logger.debug("ReaderDataRepository", StringUtils.newBuilder("loadChapterFromServer:").append(exc.getMessage()).toString());
        this.callback.onError(0, exc.getMessage());
    }
}
