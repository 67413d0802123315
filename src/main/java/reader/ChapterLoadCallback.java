/*
 * Success listener for loadChapterByCid: the result is checked with ObjectUtils.check, logged, and
 * passed as is to the callback. The callback must be non-null because it is called without a
 * check; cid and chapter are kept from the request.
 */
package reader;

import app.novel.ui2.Logger;
import model.BookInfo;
import app.velrora.AdResultListener;
import app.reader2.ErrorCallback;
import util.ObjectUtils;

public class ChapterLoadCallback implements AdResultListener {
    public final ReaderDataRepository repo;
    public final ErrorCallback callback;
    public final String cid;
    public final BookInfo chapter;

    public ChapterLoadCallback(ReaderDataRepository repo, ErrorCallback errorCallback, String cid, BookInfo chapterInfo) {
        this.repo = repo;
        this.callback = errorCallback;
        this.cid = cid;
        this.chapter = chapterInfo;
    }

    @Override // app.velrora.AdResultListener
    public void accept(Object result) {
        ObjectUtils.check(result);
        Logger.debug("ReaderDataRepository", "loadChapterFromServer:invoke success");
        callback.onResult(result);
    }
}
