/*
 * Reacts to chapter-loading events for an opened book. Event 4 shows an SD-card error toast. Event
 * 0 carrying one Integer chapter index moves the primary reader there, queues an immediate online
 * load of that chapter, scrolls to it and applies the chapter's read mode. Every event then clears
 * the controller's opening flag, refreshes the screen and reports page-not-ready to the launcher
 * when no FBReader page is ready; the one exception is when setLocation throws.
 */
package app.reader.render;

import android.text.TextUtils;

import app.cache.ChapterData;
import app.cache.TextModelList;
import app.reader.task.CacheManager;
import app.reader.task.LoadOnlineChapterTask;
import app.novel.reader.ReaderHelper;
import app.cache2.CacheTask;
import app.cache2.PageEventListener;
import app.reader2.ActivityHolder;
import app.reading.progress.ReaderManager;
import app.reading.progress.priority.LoadPriority;
import jb.CidUtils;
import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;
import reader.controller.ReaderController;

public class ChapterLoadCallback implements PageEventListener {

    public final ReaderController reader;
    public final TextModelList pageStorage;
    public final Book book;
    public final CacheManager downloadManager;

    public ChapterLoadCallback(ReaderController reader2, Book book2, TextModelList pageStorage2, CacheManager downloadManager2) {
        reader = reader2;
        book = book2;
        pageStorage = pageStorage2;
        downloadManager = downloadManager2;
    }

    @Override
    public void onEvent(int event, Object... extras) {
        if (event == 4) {
            CidUtils.showToast(CidUtils.getString("sdcardError"));
        }
        // Only event 0 with exactly one extra is handled here, and that extra must be an Integer
        // or the cast throws.
        if (event == 0 && extras != null && extras.length == 1) {
            int intValue = ((Integer) extras[0]).intValue();
            String joinPosition = TextModelList.joinPosition(0, 0, 0);
            // A negative index means resume from the book's saved place. For example, -1 with a
            // saved chapter index of 5 opens chapter 5 at the book's saved offset, or at
            // joinPosition(0, 0, 0) when no offset is stored. A saved index below 0 is clamped to
            // 0.
            if (intValue < 0) {
                intValue = Math.max(0, book.getChapterIndex());
                if (!TextUtils.isEmpty(book.getChapterOffset())) {
                    joinPosition = book.getChapterOffset();
                }
            }
            this.reader.isBookOpened = true;
            try {
                this.reader.primaryReader.setLocation(intValue, joinPosition);
                // The online load is queued only once ReaderHelper.readerReady is set, and its
                // completion goes to a PlayerResetCallback that restarts the speech widget.
                if (ReaderHelper.readerReady) {
                    this.downloadManager.enqueue(1, this.book.getNovelId(), LoadPriority.ONLINEIMMEDIATELY, new LoadOnlineChapterTask(this.reader.appContext, CacheTask.makeIndexedKey(this.book.getNovelId(), intValue, this.book.getReadType(), 3), this.book, intValue, 2, this.pageStorage, new PlayerResetCallback(this)), false);
                }
            } catch (CachedCharStorageException e) {
                ReaderController fBReaderApp = (ReaderController) ActivityHolder.instance;
                if (fBReaderApp != null) {
                    fBReaderApp.openBook(null);
                }
                return;
            }
            try {
                ReaderHelper.scrollReaderTo(intValue);
                // Read mode comes from the chapter only when the book has no bookmark:
                // updateReadMode 1 calls applyReadMode(true, false), 2 calls applyReadMode(false,
                // false), and any other value leaves the mode unchanged.
                if (!this.reader.isBookmarked(this.book)) {
                    ChapterData chapter = this.pageStorage.bookDirectory.getChapter(intValue);
                    if (chapter != null) {
                        if (chapter.updateReadMode() == 1) {
                            this.reader.applyReadMode(true, false);
                        } else if (chapter.updateReadMode() == 2) {
                            this.reader.applyReadMode(false, false);
                        }
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        this.reader.isOpening = false;
        this.reader.refreshAfterScreenChange();
        FBReader fbReader = this.reader.getFbReader();
        // Page-ready is reported as false unless an FBReader exists and isPageReady() returns true.
        if (fbReader == null || !fbReader.isPageReady()) {
            ReaderManager.getInstance(this.reader.appContext).launcher.notifyPageReady(false, null);
        }
    }
}
