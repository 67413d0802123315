/*
 * Runnable that, when run, asks the shared repository to fetch chapter cid of book gid from the
 * server; an empty cid or negative gid makes that call return without a request.
 */
package reader;

import app.reader2.ErrorCallback;

public final class ChapterContentTask implements Runnable {
    public final long gid;
    public final String cid;
    public final ErrorCallback callback;

    public ChapterContentTask(long gid, String cid, ErrorCallback errorCallback) {
        this.gid = gid;
        this.cid = cid;
        this.callback = errorCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        ReaderSession.repository.loadChapterFromServer(this.gid, this.cid, this.callback);
    }
}
