/*
 * Success listener for loadChapterFromServer: after ObjectUtils.check on the result it logs
 * success and hands the result unchanged to the callback, if one was given. repo and cid are
 * stored from the request that created it.
 */
package reader;

import app.novel.ui2.Logger;
import app.velrora.AdResultListener;
import app.reader2.ErrorCallback;
import util.ObjectUtils;

public class ChapterFallbackCallback implements AdResultListener {
    public final ReaderDataRepository repo;
    public final ErrorCallback callback;
    public final String cid;

    public ChapterFallbackCallback(ReaderDataRepository repo, ErrorCallback errorCallback, String cid) {
        this.repo = repo;
        this.callback = errorCallback;
        this.cid = cid;
    }

    @Override // app.velrora.AdResultListener
    public void accept(Object result) {
        ObjectUtils.check(result);
        Logger.debug("ReaderDataRepository", "loadChapterFromServer:invoke success");
        if (this.callback != null) {
            this.callback.onResult(result);
        }
    }
}
