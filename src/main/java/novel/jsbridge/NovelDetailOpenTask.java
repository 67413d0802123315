/*
 * Copies the page's book fields onto the activity's reading-progress record and shows the
 * background and the close view with the open animation. It then starts two loads:
 * DetailMessageRunnable on a new thread, and a NovelCatalogTask for the book's id. When the
 * catalog load succeeds, its callback fills the chapter adapter.
 */
package novel.jsbridge;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import ad.model.CatalogBook;
import app.novel.catalog.NovelUtility;
import app.novel.ui2.DetailMessageRunnable;
import app.reader.download.NovelBookInfo;
import app.reading.progress.ReadProgress;
import com.baidu.searchbox.discovery.novel.DetailChapterAdapter;
import novel.util2.ApiCallback;
import tasks.NovelCatalogTask;

/**
 * Opens the detail page's catalog panel for the book the page named and loads its chapters and
 * its bookmark.
 */
public class NovelDetailOpenTask implements Runnable {
    public final NovelCoreJsInterface bridge;
    public final DiscoveryNovelDetailActivity activity;
    public final NovelBookInfo book;
    public final boolean timeFree;

    public NovelDetailOpenTask(NovelCoreJsInterface bridge, DiscoveryNovelDetailActivity activity,
                               NovelBookInfo book, boolean timeFree) {
        this.bridge = bridge;
        this.activity = activity;
        this.book = book;
        this.timeFree = timeFree;
    }

    @Override
    public void run() {
        // Fields are written onto the object the activity returns. The same positionId also keys
        // the catalog request below.
        ReadProgress info = DiscoveryNovelDetailActivity.getBookInfo(activity);
        info.positionId = book.positionId;
        info.displayName = book.displayName;
        info.type = book.type;
        info.free = book.free;
        DiscoveryNovelDetailActivity.setBgVisible(activity, true);
        DiscoveryNovelDetailActivity.getCloseView(activity).setVisibility(View.VISIBLE);
        DiscoveryNovelDetailActivity.getCloseView(activity).startAnimation(DiscoveryNovelDetailActivity.getOpenAnimation(activity));
        // The message load runs on its own thread, so run returns without waiting for it.
        new Thread(new DetailMessageRunnable(activity)).start();
        // The string id becomes a long through parseLongOrDefault, which decides how a non-numeric
        // id is treated.
        NovelCatalogTask task = new NovelCatalogTask(NovelUtility.parseLongOrDefault(book.positionId), "");
        task.callback = new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // A result that is not a CatalogBook leaves the adapter as it was.
                if (result instanceof CatalogBook) {
                    DetailChapterAdapter adapter = DiscoveryNovelDetailActivity.getChapterAdapter(activity);
                    adapter.setChapters(((CatalogBook) result).getChapters());
                    adapter.notifyDataSetChanged();
                }
            }
        };
        task.start();
    }
}
