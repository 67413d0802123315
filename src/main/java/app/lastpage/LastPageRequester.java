/*
 * Holds the single shared requester. It asks the cache manager to load last-page data for the
 * controller's current book and reads back the command URL that the controller keeps.
 */
package app.lastpage;

import android.content.Context;
import android.util.Log;

import app.cache.TextModelList;
import app.cache2.CacheTask;
import app.novel.reader.ReaderHelper;
import app.reader.task.CacheManager;
import app.reader.task.LastPageLoadTask;
import app.reading.progress.priority.LoadPriority;

import org.geometerplus.fbreader.book.Book;

import reader.controller.ReaderController;

public class LastPageRequester {
    public static LastPageRequester instance;

    /**
     * The instance is created lazily on the first call. The creation check is repeated under the
     * class lock so that concurrent first calls build only one instance.
     */
    public static LastPageRequester getInstance() {
        if (instance == null) {
            synchronized (LastPageRequester.class) {
                if (instance == null) {
                    instance = new LastPageRequester();
                }
            }
        }
        return instance;
    }

    /**
     * @param model the model param.
     */
    public void requestLastPageData(TextModelList model) {
        Log.d("lastPage", "requestLastPageData");
        ReaderController controller = ReaderHelper.getReaderCore();
        Context context = ReaderHelper.getWidgetContext();
        CacheManager loader = util.ReaderHelper.getPlayerController(context);
        // Without the controller, context and loader there is nothing to submit to, so the request
        // is dropped silently.
        if (controller == null || context == null || loader == null) {
            return;
        }
        Book book = controller.book;
        if (book == null) {
            return;
        }
        String id = book.getNovelId();
        // The file key combines the novel id, the read type and the flag value 4|1, which equals
        // 5.
        String cacheKey = CacheTask.makeFileKey(id, book.getReadType(), 4 | 1, true);
        LastPageLoadTask task = new LastPageLoadTask(context, cacheKey, book, model, new LastPageListener());
        // The result reaches LastPageListener, which parses it and calls
        // LastPageHelper.showLastPageCommand.
        loader.submit(1, book.getNovelId(), LoadPriority.LAST_PAGE_DATA, task, false);
    }

    /**
     * Returns null when there is no controller. showLastPage treats null and an empty string the
     * same way.
     */
    public String getLastPageCommand() {
        ReaderController controller = ReaderHelper.getReaderCore();
        if (controller == null) {
            return null;
        }
        return controller.commandUrl;
    }
}
