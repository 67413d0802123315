package app.reader.task;

import android.content.Context;

import app.cache.BookDirectory2;
import app.cache.TextModelList;
import app.cache2.CacheTask;
import app.cache2.PageEventListener;
import app.reader.model.BookRef;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;

import java.io.File;

/**
 * Loads a local book's chapter directory from the files cached on disk. Event 0 carries the
 * chapter to open, event 4 says there is no cache directory on the storage, event 1 that nothing
 * was found.
 */
public class LoadOfflineTask extends CacheTask {

    public Book book;
    public TextModelList catalog;
    /** A plain text file: its chapters are the cached text models, it has no directory file. */
    public boolean isTxt;

    public LoadOfflineTask(Context context, String requestId, Book book, TextModelList catalog, boolean isTxt, PageEventListener pageEventListener) {
        super(context, requestId, pageEventListener);
        this.book = book;
        this.catalog = catalog;
        this.isTxt = isTxt;
    }

    @Override
    public void process() {
        // Runs before the check below, so the check sees any directory this step made.
        ensureDirectories();
        if (!new File(Paths.cacheDirectory()).isDirectory()) {
            catalog.isLoaded = true;
            dispatch(4);
            return;
        }
        String bookId = book.getNovelId();
        BookRef readType = book.getReadType();
        // The binary cache is tried first; the other cache is read only if that fails.
        boolean cached = catalog.loadFromBinaryCache(bookId, readType) || catalog.loadFromCache(bookId, readType);
        if (isTxt) {
            catalog.isLoaded = true;
            // A negative saved index opens chapter 0; for example, -1 gives 0. A txt book is
            // loaded even when nothing was cached.
            dispatch(cached ? 0 : 1, Math.max(book.getChapterIndex(), 0));
            return;
        }
        BookDirectory2 directory = new BookDirectory2();
        if (directory.loadFromPbFile(bookId, readType) || directory.loadFromFile(bookId, readType)) {
            directory.isUpdated = true;
            // Only this path leaves the catalog not loaded; every other path marks it loaded.
            catalog.isLoaded = false;
            catalog.setBookDirectory(directory);
            dispatch(0, CacheTask.findIndex(directory, book.getChapterId(), book.getGotoLast()));
        } else {
            catalog.isLoaded = true;
            dispatch(1);
        }
    }
}
