/*
 * Failure listener for loadChapterFromServer: error must be a non-null Exception. Its message is
 * logged and then passed with code 0 to the callback when one is present; a null callback only
 * skips the report.
 */
package reader;

import text.StringUtils;
import app.novel.ui2.Logger;
import app.velrora.AdResultListener;
import app.reader2.ErrorCallback;

public class ChapterFallbackErrorCallback implements AdResultListener {
    public final ErrorCallback callback;

    public ChapterFallbackErrorCallback(ReaderDataRepository repository, ErrorCallback errorCallback) {
        this.callback = errorCallback;
    }

    @Override // app.velrora.AdResultListener
    public void accept(Object error) {
        Exception exc = (Exception) error;
        Logger.debug("ReaderDataRepository", StringUtils.newBuilder("loadChapterFromServer:").append(exc.getMessage()).toString());
        if (this.callback != null) {
            this.callback.onError(0, exc.getMessage());
        }
    }
}
