/*
 * Failure listener for loadChapterExtra: it logs, turns the hypertext ad show switch off, and
 * reports code 2 to the callback with the exception message, or "unknown error" when the error is
 * null. The callback must be non-null because it is called without a check.
 */
package reader;

import app.hypertext.HypertextAdManager;
import app.novel.ui2.Logger;
import app.velrora.AdResultListener;
import app.reader2.ErrorCallback;

public class ChapterExtraErrorCallback implements AdResultListener {
    public final ErrorCallback callback;

    public ChapterExtraErrorCallback(ReaderDataRepository repository, ErrorCallback errorCallback) {
        this.callback = errorCallback;
    }

    @Override // app.velrora.AdResultListener
    public void accept(Object error) {
        Exception exc = (Exception) error;
        Logger.debug("ReaderDataRepository", "load server ChapterExtra error");
        HypertextAdManager.getInstance().recordShowSwitch(false);
        this.callback.onError(2, exc == null ? "unknown error" : exc.getMessage());
    }
}
