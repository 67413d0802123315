/*
 * Refreshes an already loaded chapter directory and merges the reply into the same BookDirectory2
 * held by the TextModelList. It calls onLoadChapterByCid with book data that carries the last
 * chapter's extra info. Reply chapters replace existing ones with an equal chapterId and are
 * appended otherwise. dispatch(0, true, count) is sent only when the merge grew the directory,
 * with count the old size. The guard failures dispatch 1, and every other outcome, including a
 * failed load, sends dispatch(0, false).
 */
package app.reader.task;

import android.content.Context;
import android.text.TextUtils;

import app.cache.BookDirectory2;
import app.cache.ChapterData;
import app.cache.TextModelList;
import app.cache2.CacheTask;
import app.cache2.PageEventListener;
import app.cache2.PendingLoadState;
import util.ReaderHelper;
import app.reading.progress.ReadProgress;
import model.BookLoadCallback;
import app.reader.page.PageCallback;

import org.geometerplus.fbreader.book.Book;

import app.reader.model.BookRef;

public class RefreshCatalogTask extends CacheTask {

    public Book book;
    public TextModelList catalog;

    public RefreshCatalogTask(Context context, String requestId, Book book, TextModelList catalog, PageEventListener listener) {
        super(context, requestId, listener);
        this.book = book;
        this.catalog = catalog;
    }

    @Override
    public void process() {
        ensureDirectories();
        CacheManager controller = ReaderHelper.getPlayerController(this.context);
        if (controller == null) {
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

        BookDirectory2 oldCatalog = catalog.bookDirectory;
        BookLoadCallback oldBookData = null;
        if (oldCatalog != null) {
            oldBookData = new BookLoadCallback(oldCatalog.bookId, oldCatalog.isPreloaded, oldCatalog.extraInfo);
            ChapterData chapterData = oldCatalog.getChapter(oldCatalog.chapters.size() - 1);
            // The request carries the last chapter's extraInfo instead of the directory's own, or
            // an empty string when that chapter is null.
            oldBookData.extraInfo = chapterData != null ? chapterData.extraInfo : "";
        }
        ReadProgress bookInfo = book.createBookInfo();
        // The loader protocol is to take a token, call the callback with it, then block in
        // awaitCompletion before reading pageIndex and pageData.
        if (loader.callback != null) {
            long token = loader.markLoading();
            PageCallback callback = loader.callback;
            if (callback != null) {
                callback.onLoadChapterByCid(token, bookInfo, oldBookData);
            }
            loader.awaitCompletion();
        }
        if (loader.pageIndex == 0) {
            boolean loaded = false;
            Object[] dataArray = loader.pageData;
            if (dataArray != null && dataArray.length > 0) {
                Object object = dataArray[0];
                if (object instanceof BookLoadCallback) {
                    BookLoadCallback data = (BookLoadCallback) object;
                    BookDirectory2 oldDirectory = catalog.bookDirectory;
                    // An empty reply, or a catalog without a directory, reports no change.
                    if (data == null || data.size() == 0 || oldDirectory == null) {
                        dispatch(0, false);
                    } else {
                        // count is the size before merging; it detects growth and is passed on
                        // with the growth dispatch.
                        int count = oldDirectory.chapters.size();
                        for (int i = 0; i < data.size(); i++) {
                            model.ChapterData chapterDate = data.getChapter(i);
                            if (chapterDate == null || TextUtils.isEmpty(chapterDate.chapterId)) {
                                continue;
                            }
                            String chapterId = chapterDate.chapterId;
                            if (chapterId != null && !TextUtils.isEmpty(chapterId)) {
                                int index = -1;
                                // A linear search finds the first existing chapter with the same
                                // id; with n reply chapters and m existing ones this costs up to
                                // n·m comparisons.
                                for (int j = 0; j < oldDirectory.chapters.size(); j++) {
                                    ChapterData chapter = oldDirectory.getChapter(j);
                                    if (chapterId.equals(chapter.chapterId)) {
                                        index = j;
                                        break;
                                    }
                                }
                                BookRef type = book.getReadType();
                                if (index != -1) {
                                    oldDirectory.replaceChapter(index, chapterDate, type);
                                } else {
                                    oldDirectory.addChapter(chapterDate, type);
                                }
                            }
                        }
                        // Replacements alone keep the size and count as no update. For example,
                        // 100 chapters plus a 3-chapter reply where one id matches give 102, so
                        // the directory is reinstalled and dispatch(0, true, 100) is sent.
                        if (oldDirectory.chapters.size() > count) {
                            oldDirectory.isUpdated = true;
                            catalog.isLoaded = false;
                            catalog.setBookDirectory(oldDirectory);
                            dispatch(0, true, count);
                        } else {
                            dispatch(0, false);
                        }
                    }
                    loaded = true;
                }
            }
            if (loaded) {
                return;
            }
        }
        // A non-zero result code or a reply without a BookLoadCallback also reports no change.
        dispatch(0, false);
    }
}
