/*
 * Asks the host for the book's last page through the pending load state's callback and waits for
 * the answer. It then turns what the loader holds into event 0 or event 1.
 */
package app.reader.task;

import android.content.Context;
import android.text.TextUtils;

import app.cache.TextModelList;
import app.cache2.CacheTask;
import app.cache2.PageEventListener;
import app.cache2.PendingLoadState;
import app.reader.page.PageCallback;
import app.reading.progress.ReadProgress;
import util.ReaderHelper;

import org.geometerplus.fbreader.book.Book;

/**
 * Asks the host for the book's last page data. Event 0 carries the ReadProgress the host answered
 * with (its json holds the last page's settings); event 1 means nothing came back.
 */
public class LastPageLoadTask extends CacheTask {

    public Book book;
    public TextModelList catalog;

    public LastPageLoadTask(Context context, String requestId, Book book, TextModelList catalog, PageEventListener listener) {
        super(context, requestId, listener);
        this.book = book;
        this.catalog = catalog;
    }

    @Override
    public void process() {
        CacheManager controller = ReaderHelper.getPlayerController(context);
        PendingLoadState loader = controller != null ? controller.loader : null;
        // Without a loader, a book or a novel id there is nothing to ask for, so the task ends at
        // once with event 1.
        if (loader == null || book == null || TextUtils.isEmpty(book.getNovelId())) {
            dispatch(1);
            return;
        }
        // With no callback registered the host is not asked, and whatever page data the loader
        // already holds is judged below.
        if (loader.callback != null) {
            long token = loader.markLoading();
            // The callback field is read once into a local and checked again, since it may be
            // cleared while the load is being marked.
            PageCallback callback = loader.callback;
            if (callback != null) {
                callback.onLoadBook(token, book.createBookInfo());
            }
            loader.awaitCompletion();
        }
        Object[] data = loader.pageData;
        if (loader.pageIndex == 0 && data != null && data.length > 0 && data[0] instanceof ReadProgress) {
            dispatch(0, data[0]);
        } else {
            dispatch(1);
        }
    }
}
