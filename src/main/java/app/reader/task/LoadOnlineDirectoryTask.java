/*
 * Loads a book's chapter directory through the player controller's loader and installs it into the
 * shared TextModelList, falling back to a directory cached on disk. Cached copies are read first.
 * Then onLoadOrganizedCatalog is called with a loading token, and the task blocks on
 * awaitCompletion before reading loader.pageIndex and pageData. Saved reading progress is merged
 * into the Book before any result is applied, so findIndex sees the final chapter id and gotoLast.
 * Every exit sets catalog.isLoaded, and a dispatch(0, target) accompanies each directory install.
 */
package app.reader.task;

import android.content.Context;
import android.text.TextUtils;

import io.NovelLog;

import app.cache.BookDirectory2;
import app.cache.TextModelList;
import app.cache2.CacheTask;
import app.cache2.PageEventListener;
import app.cache2.PendingLoadState;
import util.ReaderHelper;
import app.reading.progress.ReadProgress;
import app.reading.progress.ReaderManager;
import model.BookLoadCallback;
import model.ChapterData;
import store.LastPageStore;
import app.reader.page.PageCallback;

import org.geometerplus.fbreader.book.Book;

import app.reader.model.BookRef;

public class LoadOnlineDirectoryTask extends CacheTask {

    public Book book;
    public TextModelList catalog;

    public LoadOnlineDirectoryTask(Context context, String requestId, Book book, TextModelList catalog, PageEventListener pageEventListener) {
        super(context, requestId, pageEventListener);
        this.book = book;
        this.catalog = catalog;
    }

    @Override
    public void process() {
        NovelLog.log("ReaderStart", "s2-end1:LoadOnlineDirectoryServiceTask run() ");
        ensureDirectories();
        CacheManager controller = ReaderHelper.getPlayerController(context);
        if (controller == null) {
            // Each guard failure marks the catalog loaded and dispatches 1 without contacting the
            // loader.
            catalog.isLoaded = true;
            dispatch(1);
            return;
        }
        PendingLoadState loader = controller.loader;
        if (loader == null) {
            catalog.isLoaded = true;
            dispatch(1);
            return;
        }

        if (book == null || TextUtils.isEmpty(book.getNovelId())) {
            catalog.isLoaded = true;
            dispatch(1);
            return;
        }
        BookDirectory2 oldCatalog = null;
        BookRef readType = book.getReadType();
        BookLoadCallback oldBookData = null;
        // The chapter list's binary cache is always read; the other disk caches only when the reader
        // manager is ready. The binary cache is tried before the text cache, and the pb file before
        // the plain file. oldCatalog stays null if both file reads fail.
        boolean cacheReady = catalog.loadFromBinaryCache(book.getNovelId(), readType);
        if (ReaderManager.getInstance(context).ready) {
            if (cacheReady || catalog.loadFromCache(book.getNovelId(), readType)) {
                oldCatalog = new BookDirectory2();
                // cacheReady is reused for the pb file result; its binary-cache value has already
                // served the outer check.
                cacheReady = oldCatalog.loadFromPbFile(book.getNovelId(), readType);
                if (!cacheReady && !oldCatalog.loadFromFile(book.getNovelId(), readType)) {
                    oldCatalog = null;
                }
            }
            if (oldCatalog != null) {
                // oldBookData is non-null only when a disk directory was read; it hands the cached
                // book id, preload flag and extra info to onLoadOrganizedCatalog.
                oldBookData = new BookLoadCallback(oldCatalog.bookId, oldCatalog.isPreloaded, oldCatalog.extraInfo);
            }
        }
        ReadProgress bookInfo = book.createBookInfo();
        if (loader.callback != null) {
            // The token is taken before the callback fires and passed to it, and awaitCompletion
            // then waits for the load. Without a callback no request is made, and pageIndex keeps
            // whatever the loader already holds.
            long token = loader.markLoading();
            PageCallback callback = loader.callback;
            if (callback != null) {
                callback.onLoadOrganizedCatalog(token, bookInfo, oldBookData);
            }
            loader.awaitCompletion();
        }

        // A finished task still marks the catalog loaded and reports code 3 instead of applying
        // any result.
        if (finished) {
            catalog.isLoaded = true;
            dispatch(3);
            return;
        }
        if (book != null) {

            LastPageStore launcher = ReaderManager.getInstance(context).launcher;
            if (launcher != null) {
                ReadProgress newBookInfo = book.createBookInfo();
                ReadProgress newLoadProgress = launcher.loadReadProgress(newBookInfo);
                if (newLoadProgress != null) {
                    // Saved progress replaces the book's chapter index and offset only when it has
                    // both and the book lacks one. For example, book index -1 with saved index 12
                    // and offset "p3" becomes 12 and "p3", while a book already at 4 with an
                    // offset keeps its values. gotoLast is copied in every case.
                    if (newLoadProgress.chapterIndex >= 0 && !TextUtils.isEmpty(newLoadProgress.chapterOffset)
                            && (book.getChapterIndex() < 0 || TextUtils.isEmpty(book.getChapterOffset()))) {
                        book.setChapterIndex(newLoadProgress.chapterIndex);
                        book.setChapterOffset(newLoadProgress.chapterOffset);
                    }
                    book.setGotoLast(newLoadProgress.gotoLast);
                    if (newLoadProgress.oldReadPositionType != -1 && !TextUtils.isEmpty(newLoadProgress.oldReadPosition)) {
                        book.setOldReadPosition(newLoadProgress.oldReadPositionType, newLoadProgress.oldReadPosition);
                    }
                    if (!TextUtils.isEmpty(newLoadProgress.chapterId)) {
                        book.setChapterId(newLoadProgress.chapterId);
                    }
                }
            }
        }
        if (loader.pageIndex == 0) {
            NovelLog.log("ReaderStart", "s2-end2:onSuccessResultCode()");
            boolean loaded = false;
            long t = System.currentTimeMillis();
            Object[] dataArray = loader.pageData;
            if (dataArray != null && dataArray.length > 0) {
                Object object = dataArray[0];
                if (object instanceof BookLoadCallback) {
                    BookLoadCallback data = (BookLoadCallback) object;
                    BookDirectory2 newCatalog = new BookDirectory2(data.bookId, book.getDisplayName(), -1L, book.getReadType(), data.extraInfo, data.preloaded);
                    for (int i = 0; i < data.size(); i++) {
                        ChapterData chapterData = data.getChapter(i);
                        if (chapterData != null) {
                            // A chapter counts only if it has an id, taken from its chapterInfo's
                            // cid when chapterInfo exists and otherwise from chapterId; chapters
                            // without one are skipped.
                            String chapterId = chapterData.chapterInfo != null ? chapterData.chapterInfo.cid : chapterData.chapterId;
                            if (!TextUtils.isEmpty(chapterId)) {
                                BookRef type = book.getReadType();
                                newCatalog.addChapter(chapterData, type);
                            }
                        }
                    }
                    NovelLog.log("ReaderStart", "s2 - catalog2ZLModelListDirectory--->" + (System.currentTimeMillis() - t));
                    // The new directory is used only if no chapter was skipped. For example, 50
                    // chapters with one missing id give 49, so the response is dropped and the
                    // disk copy is used instead.
                    if (data.size() == newCatalog.chapters.size()) {
                        if (ReaderManager.getInstance(context).pendingLoad) {
                            catalog.clearEntries();
                        }
                        // When the reader manager is not ready, the new directory is saved as a pb
                        // file and installed. When it is ready, the catalog is only marked loaded
                        // and code 4 is dispatched.
                        if (!ReaderManager.getInstance(context).ready) {
                            long start = System.currentTimeMillis();
                            newCatalog.saveToPbFile(book.getNovelId(), book.getReadType());
                            NovelLog.log("ReaderStart", "s2 saveToPbFile --->" + (System.currentTimeMillis() - start));
                            newCatalog.isUpdated = true;
                            catalog.isLoaded = false;
                            catalog.setBookDirectory(newCatalog);
                            // A stored chapter index at or past the end, for example 30 in a
                            // 30-chapter directory, switches to going to the last chapter before
                            // findIndex picks the target.
                            if (data.size() <=book.getChapterIndex()){
                                book.setGotoLast(true);
                            }
                            int target = CacheTask.findIndex(newCatalog, book.getChapterId(), book.getGotoLast());
                            dispatch(0, target);
                        } else {
                            catalog.isLoaded = true;
                            dispatch(4);
                        }
                        loaded = true;
                    }
                }
            }
            if (loaded) {
                return;
            }
        }

        // Reached on a non-zero result or an unusable response. The disk directory is installed if
        // one was read; otherwise the load fails with code 1.
        if (oldCatalog != null) {
            oldCatalog.isUpdated = true;
            catalog.isLoaded = false;
            catalog.setBookDirectory(oldCatalog);
            int target = CacheTask.findIndex(oldCatalog, book.getChapterId(), book.getGotoLast());
            dispatch(0, target);
        } else {
            catalog.isLoaded = true;
            dispatch(1);
        }
    }
}
