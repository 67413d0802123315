/*
 * Keeps one book's bookmark list in memory and mirrors it to a cache file named from the guid and
 * the book's type code. The constructor either loads an existing file on a background thread or
 * starts with an empty builder. Each add or remove edits the builder under the manager's lock,
 * then rewrites the whole list to disk on a worker thread. state and pendingTasks make these file
 * tasks run one at a time: a task starts at once only when state is not PROCESSING, otherwise it
 * waits in the queue until BookmarkHandler starts it after the previous task reports back.
 */
package app.bookmark;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.LinkedList;

import app.cache.TextModelList;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.model.BookRef;
import model.data.reader.bookmark.Bookmark;
import model.data.reader.bookmark.BookmarkProto;
import model.data.reader.bookmark.SyncState;

public class BookmarkManager {
    /**
     * Null until loading finishes. It stays null if no file path could be formed or the load hit
     * an IOException, and every public method returns early while it is null.
     */
    public BookmarksBuilder builder;
    public String filePath;
    public BookmarkProto bookmarks;
    public Handler handler = new BookmarkHandler(this, Looper.getMainLooper());
    public SyncState state = SyncState.PROCESSED;
    public String lastSavedPosition = "-1:-1:-1";
    public String initialPosition = "0:0:0";
    /**
     * Raw queue of Runnable file tasks waiting for the running one to finish, taken from the front
     * by BookmarkHandler.
     */
    public LinkedList pendingTasks;

    public BookmarkManager(String guid, BookRef first) {
        if (TextUtils.isEmpty(guid) || first == null) {
            // With no path no builder is ever created, so every later call on this manager does
            // nothing.
            this.filePath = null;
        } else {
            int typecode = TextModelList.readTypeCode(first);
            this.filePath = Paths.cacheDirectory() + File.separator + guid + "_" + typecode + ".bookmark";
        }
        this.pendingTasks = new LinkedList();
        if (this.filePath != null) {
            File file = new File(this.filePath);
            // Load saved bookmarks in the background, or start with an empty list.
            if (file.exists()) {
                this.state = SyncState.PROCESSING;
                LoadBookmarkTask task = new LoadBookmarkTask(this, file);
                new Thread(task, "bookmark_init").start();
            } else {
                this.builder = BookmarkProto.newBuilder();
            }
        }
    }

    public synchronized BookmarkProto getBookmarks() {
        if (this.builder == null) {
            return null;
        }
        // Rebuilds on every call, which freezes the builder's list; the next add or remove copies
        // it, so the returned snapshot keeps its contents.
        this.bookmarks = this.builder.build();
        return this.bookmarks;
    }

    public void addBookmark(Bookmark bookmark) {
        if (this.builder == null) {
            return;
        }
        if (bookmark != null) {
            synchronized (this) {
                // An entry counts as a duplicate only when both position and key match, and a
                // duplicate returns before any file write is queued.
                int count = this.builder.bookmarks.size();
                int position = bookmark.position;
                String key = bookmark.getKey();
                for (int i = 0; i < count; i++) {
                    Bookmark b = this.builder.getBookmark(i);
                    if (b != null && position == b.position && TextUtils.equals(key, b.getKey())) {
                        return;
                    }
                }
                this.builder.ensureMutableList();
                this.builder.bookmarks.add(bookmark);
            }
            // The task reads the builder only when it runs, so each queued save writes the list as
            // it is at that moment, not as it was when queued.
            Runnable task = new AddBookmarkTask(this);
            // Queue the save while another task is running.
            synchronized (this) {
                if (this.state == SyncState.PROCESSING) {
                    this.pendingTasks.add(task);
                    return;
                } else {
                    this.state = SyncState.PROCESSING;
                    new Thread(task, "add_bookmark").start();
                }
            }
        }
    }

    /**
     * Apart from position, matching is decided by ZLAndroidWidget.isPositionOnPage using the sheet
     * and paragraph ids.
     */
    public boolean hasBookmark(int position, String sheetId, String paraId) {
        if (this.builder == null) {
            return false;
        }
        synchronized (this) {
            int count = this.builder.bookmarks.size();
            for (int i = 0; i < count; i++) {
                Bookmark b = this.builder.getBookmark(i);
                if (b != null && position == b.position && ZLAndroidWidget.isPositionOnPage(sheetId, paraId, b.getKey())) {
                    return true;
                }
            }
            return false;
        }
    }

    public void removeBookmark(Bookmark bookmark) {
        boolean found = false;
        if (this.builder == null) {
            return;
        }
        if (bookmark == null) {
            return;
        }
        synchronized (this) {
            int count = this.builder.bookmarks.size();
            // If several entries match, the loop keeps the last matching index, so only that one
            // entry is removed.
            int index = -1;
            int position = bookmark.position;
            String key = bookmark.getKey();
            for (int i = 0; i < count; i++) {
                Bookmark b = this.builder.getBookmark(i);
                if (b != null && position == b.position && TextUtils.equals(key, b.getKey())) {
                    found = true;
                    index = i;
                }
            }
            if (!found) {
                return;
            }
            this.builder.ensureMutableList();
            this.builder.bookmarks.remove(index);
        }
        Runnable task = new DeleteBookmarkTask(this);
        // Queue the save while another task is running.
        synchronized (this) {
            if (this.state == SyncState.PROCESSING) {
                synchronized (this) {
                    this.pendingTasks.add(task);
                }
                return;
            } else {
                this.state = SyncState.PROCESSING;
                new Thread(task, "del_bookmark").start();
            }
        }
    }
}
