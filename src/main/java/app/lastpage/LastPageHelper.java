/*
 * Shows the book's last page from a command URL kept by the reader controller. loadLastPage
 * reports the old catalog size to the store and then reloads the catalog through the dispatcher.
 * Its CatalogLoadListener fetches the first new chapter, if there is one. showLastPage uses the
 * cached command, or requests last-page data, whose LastPageListener passes the parsed command
 * back into showLastPageCommand. That method throttles repeated calls through the shared
 * lastShowTime.
 */
package app.lastpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.cache.TextModelList;
import app.cache2.CacheTask;
import app.task.TaskDispatcher;
import app.novel.reader.ReaderHelper;
import app.reader.task.CacheManager;
import app.reader.task.LoadOnlineDirectoryTask;
import app.reader.view.AutoScroll;
import app.reader.view.ShiftPageViewController;
import app.reader.progress.ReadingProgress;
import store.LastPageStore;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONObject;

/**
 * <p>
 * 展示尾页（cmd）数据
 * </p>
 */
public abstract class LastPageHelper {

    /**
     * The field long - last show time.
     */
    public static long lastShowTime = -1L;

    /**
     * 展示尾页
     */
    public static void showLastPage() {
        Log.d("lastPage", "call show LastPage");
        // A cached command that is not empty is shown at once. Only when there is none is a
        // network request made, and its result comes back later through LastPageListener.
        String cmd = LastPageRequester.getInstance().getLastPageCommand();
        if (!TextUtils.isEmpty(cmd)) {
            showLastPageCommand(cmd);
            return;
        }

        TextModelList model = ReaderHelper.getChapterState();
        if (model == null) {
            return;
        }
        LastPageRequester.getInstance().requestLastPageData(model);
    }

    /**
     * Reloads the catalog of the book before the last page is shown.
     *
     * @param context the context param.
     * @param novelId the novel id.
     * @param book    the book.
     * @param model   the text model of the current chapter.
     */
    public static void loadLastPage(Context context, String novelId, Book book, TextModelList model) {
        // The context and model checks run before the store check, so without a store the method
        // falls back to showLastPage only when those inputs are valid.
        LastPageStore controller = ReaderHelper.getReaderMessenger();
        if (context == null || model == null || model.bookDirectory == null) {
            return;
        }
        if (controller == null) {
            // without a store, show the last page directly
            LastPageHelper.showLastPage();
            return;
        }
        // The application context is the one kept by the tasks and the CatalogLoadListener built
        // below.
        context = context.getApplicationContext();
        if (context == null) {
            return;
        }
        // This count is taken before the reload and becomes the listener's position: it is the
        // index that will be loaded if the catalog grows.
        int oldCount = model.bookDirectory.chapters.size();
        JSONObject object = new JSONObject();
        try {
            object.put("old_catalog_size", oldCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The store receives the event name beforelastpage with a JSON body such as
        // {"old_catalog_size":10}.
        controller.handleReaderEvent("beforelastpage", object.toString());
        CacheManager loader = util.ReaderHelper.getPlayerController(context);
        if (loader == null) {
            return;
        }
        // The loader is initialised before the listener that later submits chapter loads to it is
        // created.
        loader.init();
        LoadOnlineDirectoryTask matchTask = new LoadOnlineDirectoryTask(context,
                CacheTask.makeFileKey(novelId, book.getReadType(), 8, true),
                book, model,
                new CatalogLoadListener(model, oldCount, context, book, loader));
        // ReloadTask wraps the directory task so that the dispatcher runs its process step, with
        // zero delay, instead of running it inside this call.
        ReloadTask task = new ReloadTask(matchTask);
        TaskDispatcher.postDelayed(task, 0L);
    }

    /**
     * show last page.
     *
     * @param cmd the cmd param.
     * @return if cmd has consumed.
     */
    public static boolean showLastPageCommand(String cmd) {
        // Calls are throttled to one per 2000 ms. With lastShowTime at 10000, a call at 11500
        // gives 1500, which is not above 2000, so it returns false. A call at 12001 proceeds. The
        // initial -1 always passes.
        boolean isTimeStable = lastShowTime <= 0 ||
                (2000 < System.currentTimeMillis() - lastShowTime);
        if (!isTimeStable) {
            return false;
        }
        // The timestamp is set before the checks below, so a call that later returns false still
        // starts a new 2-second window.
        lastShowTime = System.currentTimeMillis();
        Log.d("lastPage", "show lastpage ,cmd = " + cmd);
        TextModelList textModelList = ReaderHelper.getChapterState();
        if (textModelList == null) {
            return false;
        }
        if (ShiftPageViewController.isReadingModeActive()) {
            ShiftPageViewController viewController = ReaderHelper.getShiftViewController();
            if (viewController != null) {
                viewController.canScrollForward();
            }
        }
        // While auto scroll is active, the call only stops it and reports the command as consumed,
        // without showing the page.
        if (AutoScroll.active) {
            AutoScroll.stop();
            return true;
        }
        ZLAndroidWidget widget = ReaderHelper.getReaderWidget();
        if (!TextUtils.isEmpty(cmd) && widget != null) {
            LastPageStore controller = ReaderHelper.getReaderMessenger();
            // Only a command that the host opens shows the last page; otherwise the model is marked
            // ready and false is returned.
            boolean contains = controller != null
                    && controller.openNovelByLink(cmd);
            if (contains) {
                widget.repaintForLastPage();
                // isReady is false while the last page is showing and true when the host declines
                // the command.
                textModelList.isReady = false;
                ReaderHelper.queryReaderString("show_last_page", "");
            } else {
                textModelList.isReady = true;
            }
            // Forced rebuilding is switched off in both branches.
            ReadingProgress readingProgress = ReaderHelper.getActiveBookView();
            if (readingProgress != null && readingProgress.textModels != null) {
                readingProgress.textModels.setForceRebuild(false);
            }
            return contains;
        }
        // An empty command or a missing widget leaves the state unchanged, except for the
        // timestamp.
        return false;
    }
}
