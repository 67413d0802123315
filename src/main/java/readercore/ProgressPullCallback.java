package readercore;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import novel.util2.ApiCallback;
import novelsdk.core.reader.book.BookInfo;

import util.ReaderHelper;

/**
 * After a new book's cloud progress is pulled, adds the book to the shelf and refreshes the reader.
 */
public class ProgressPullCallback implements ApiCallback {
    public final NovelCoreReaderManagerCallbackImpl owner;
    public final boolean isNew;
    public final BookInfo bookInfo;

    public ProgressPullCallback(NovelCoreReaderManagerCallbackImpl owner, boolean isNew, BookInfo bookInfo) {
        this.owner = owner;
        this.isNew = isNew;
        this.bookInfo = bookInfo;
    }

    @Override
    public void onSuccess(Object result) {
        done();
    }

    @Override
    public void onFail() {
        done();
    }

    /**
     * Success and failure end the same way, so a failed pull still shelves the book and refreshes
     * the reader.
     */
    private void done() {
        // Shelved first, so the refresh runs after the shelf change.
        owner.addToBookShelf(false, bookInfo);
        ReaderHelper.notifyReaderRefresh();
    }
}
