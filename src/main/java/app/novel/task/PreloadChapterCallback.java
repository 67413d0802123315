/*
 * Catalogue-load callback for requestDownload. Both outcomes clear the downloading flag. On
 * success it preloads the chapter whose id it holds, unless that chapter is already in the memory
 * cache.
 */
package app.novel.task;

import android.text.TextUtils;

import model.BookLoadCallback;
import app.reader2.ErrorCallback;
import app.novel.ui2.Logger;
import reader.ChapterContentTask;
import reader.ReaderSession;
import app.rewardvideo.NovelStatUtils;

public final class PreloadChapterCallback implements ErrorCallback {
    public final String chaperId;
    public final long bookId;


    public PreloadChapterCallback(String chaperId, long bookId) {
        this.chaperId = chaperId;
        this.bookId = bookId;
    }

    @Override
    public void onResult(Object object) {
        BookLoadCallback result = (BookLoadCallback) object;
        // Cleared first, so a later request can start even if preloading fails.
        NovelDownloadManager.setDownloading(false);
        if (!TextUtils.isEmpty(chaperId)) {
            final String preloadId = chaperId;
            final long preloadBookId = bookId;
            if (TextUtils.isEmpty(preloadId)) {
                Logger.log("ReaderDataService", "loadPiratedChapter: input params is invalid");
                throw null;
            }
            // A named preload task runs only on a cache miss; a hit does nothing more.
            if (ReaderSession.repository.getChapterFromMemoryCache(preloadId) == null) {
                ChapterContentTask task = new ChapterContentTask(preloadBookId, preloadId, null);
                NovelStatUtils.executeNamedTask(task, "preloadTransChapter", 0);
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        NovelDownloadManager.setDownloading(false);
    }
}
