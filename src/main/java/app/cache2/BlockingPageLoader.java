/*
 * Starts a stamped load, hands it to the host's PageCallback, then blocks the calling thread until
 * notifyResult, complete, abort or an interrupt clears pending; with no callback nothing is marked
 * or awaited.
 */
package app.cache2;

import app.reading.progress.ReadProgress;

import app.reader.page.PageCallback;

import model.BookInfo;
import model.BookLoadCallback;

/**
 * 阻塞模式：用 PageCallback 委托宿主实际拉取页并阻塞当前线程直到完成。
 */
public class BlockingPageLoader extends PendingLoadState {

    public BlockingPageLoader(PageCallback cb) {
        this.callback = cb;
    }

    public final void dispatchAndAwait(ReadProgress progress, BookLoadCallback loader,
                                       BookInfo bookInfo, boolean isMoveUp) {
        if (callback == null) return;
        long s = markLoading();
        PageCallback cb = callback;
        if (cb != null) {
            cb.onLoadOrganizedChapter(s, progress, loader, bookInfo, isMoveUp);
        }
        // If the callback answers synchronously, pending is already false and this returns at
        // once.
        awaitCompletion();
    }
}
