/*
 * Handles the callback that fires after the catalog reload started by LastPageHelper.loadLastPage.
 * If the reloaded catalog now holds more chapters than it did before, it queues an immediate
 * online load of the chapter at index position. When that load finishes, CacheResetListener
 * restarts the player. The fields are set once and are read when the event arrives.
 */
package app.lastpage;

import android.content.Context;

import app.cache.TextModelList;
import app.cache2.CacheTask;
import app.cache2.PageEventListener;
import app.reader.task.CacheManager;
import app.reader.task.LoadOnlineChapterTask;
import app.reading.progress.priority.LoadPriority;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

public final class CatalogLoadListener implements PageEventListener {

    public final TextModelList catalog;
    public final int position;
    public final Context context;
    public final Book book;
    public final CacheManager loader;

    public CatalogLoadListener(TextModelList catalog, int position, Context context, Book book, CacheManager loader) {
        this.catalog = catalog;
        this.position = position;
        this.context = context;
        this.book = book;
        this.loader = loader;
    }

    @Override
    public void onEvent(int eventType, Object... param) {
        // Only event 0, the catalog-loaded event, is acted on. It must carry exactly one
        // parameter.
        if (eventType == 0) {
            //加载完目录回调事件
            if (param == null || param.length != 1) {
                return;
            }
            // position is the chapter count from before the reload, so it is also the index of the
            // first new chapter. For example, with 10 old chapters, a catalog of 10 returns here
            // and a catalog of 11 goes on to load index 10.
            if (catalog.bookDirectory.chapters.size() <= position) {
                return;
            }
            // The single parameter must be a boxed Integer. Any other type throws
            // ClassCastException here.
            int targetIndex = (int) param[0];
            // A CachedCharStorageException while building the key or task ends the event without
            // queuing any load.
            try {
                String storageKey = CacheTask.makeIndexedKey(book.getNovelId(), position, book.getReadType(), 1 | 2);
                LoadOnlineChapterTask task = new LoadOnlineChapterTask(
                        context, storageKey, book,
                        targetIndex, 2, catalog, new CacheResetListener(this));
                loader.submit(1, book.getNovelId(), LoadPriority.ONLINEIMMEDIATELY, task, false);
            } catch (CachedCharStorageException e) {

            }
        }
    }

}
