/*
 * Task step that stores a fetched shelf feed locally and counts the books that have updates. It
 * records the refresh time, counts the updatable shelf books, and syncs the feed into local
 * storage. It adds recommended books to the local shelf and reloads the tab's shelf data. The
 * count is then put into the task result's data for the next task.
 */
package bookshelf.handlers;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import ad.model.FeedSection;
import ad.model.OnlineBookInfo;
import app.novel.catalog.NovelUtility;
import app.novel.shelf.BookShelfHelper;
import app.novel.shelf3.RefreshTimeStore;
import app.fennovex.BookDatabase;
import app.fennovex.NewTipAlertControl;
import app.rewardvideo.NovelStatUtils;
import app.shelf.menu.FennoVexManager;
import prefs.NovelPrefs;
import taskchain.TaskData;
import task.TaskOperator;
import task.TaskResult;

public class ShelfRefreshTask extends TaskOperator {
    public final NovelBookShelfTab tab;
    public final FeedSection data;
    /**
     * True when the feed is an appended page rather than a full refresh; this decides which sync
     * runs.
     */
    public final boolean append;

    public ShelfRefreshTask(NovelBookShelfTab t, FeedSection d, boolean app) {
        this.tab = t;
        this.data = d;
        this.append = app;
    }

    @Override
    public TaskResult run(TaskResult input) {
        RefreshTimeStore.getInstance(tab.getContext()).saveRefreshTime();
        // Keys of the cached new-tip stamps; the tab uses them to decide whether a book counts as
        // updatable.
        Set keys = NewTipAlertControl.getInstance().loadStampCache().keySet();
        int updateCount = 0;
        // The null checks sit in the loop condition, so a null feed or book list gives a count of
        // 0. For example, three books of which two are in the group id map and pass the updatable
        // check give 2.
        for (int i = 0; data != null && data.books != null && i < data.books.size(); i++) {
            OnlineBookInfo info = (OnlineBookInfo) data.books.get(i);
            long id = info.gId;
            if (NovelBookShelfTab.getGroupIdMap(tab) != null && NovelBookShelfTab.getGroupIdMap(tab).containsKey(id) && NovelBookShelfTab.callIsBookUpdatable(tab, info, keys)) {
                updateCount++;
            }
        }
        FeedSection feed = data;
        if (feed != null) {
            // Append mode only applies deletes, and only for a non-empty page. A full refresh
            // syncs the whole list when there is one, then removes the top books by id.
            if (append) {
                if (feed.books != null && !feed.books.isEmpty()) {
                    BookShelfHelper.syncBookShelfWithDeletes(data.books);
                }
            } else {
                if (feed.books != null) {
                    BookShelfHelper.syncBookShelf(feed.books);
                }
                if (data.topBooks != null && !data.topBooks.isEmpty()) {
                    BookShelfHelper.deleteByIds(data.topBooks);
                }
                int recommendCount = FennoVexManager.getInstance().getRecommendedCount();
                // The section title is parsed as a count and compared with the recommended count
                // from the manager.
                int feedCount = NovelUtility.parseIntOrDefault(data.sectionTitle);
                boolean isZero = recommendCount == 0;
                boolean isEqualToFeed = recommendCount == feedCount;
                boolean hasPending = BookShelfHelper.pendingCount > 0;
                // The stat is sent, and the server timestamp key cleared, only when the
                // recommended count is non-zero, differs from the feed count, and no books are
                // pending. For example, 5 recommended against a title of "3" with nothing pending
                // sends it, while 3 against "3" does not.
                if (!isZero && !isEqualToFeed && !hasPending) {
                    NovelStatUtils.sendGidCidComeFromStat780(NovelBookShelfTab.callGetSourceNameValue(tab), "show", "shelf", "tuodi", null, null, null);
                    NovelPrefs.getStore("NOVEL_SP_BOOK_SHELF").putString(NovelStatUtils.getServerTimeStampKey(), "");
                }
            }
        }
        FeedSection feed2 = data;
        if (feed2 != null && feed2.recommendedBooks != null && data.recommendedBooks.size() > 0) {
            // The local book list is loaded once, before the loop, and the same list goes to each
            // add call.
            ArrayList<OnlineBookInfo> local = BookDatabase.getInstance().getAllBooks();
            for (OnlineBookInfo item : (List<OnlineBookInfo>) data.recommendedBooks) {
                NovelBookShelfTab.callAddLocalBook(tab, item, local);
            }
        }
        // Reloads shelf data after every sync and add above, so the reload sees the stored
        // changes.
        NovelBookShelfTab.callLoadShelfData(tab);
        // pass the number of updated books on to the next task
        Object[] obj = new Object[]{updateCount};
        TaskData holder = input.result;
        // With no data holder, the count is dropped and the result passes on unchanged.
        if (holder != null) {
            holder.values = obj;
        }
        return input;
    }
}
