package readercore;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import novelsdk.core.reader.book.BookInfo;

/**
 * After the reader view is released: saves the book's progress and, for the closing reader, ends
 * the voice notification.
 */
public class ReaderViewReleaseRunnable implements Runnable {
    public final NovelCoreReaderManagerCallbackImpl owner;
    public final BookInfo bookInfo;
    public final String type;
    public final boolean isNightMode;
    public final boolean isLandscape;

    public ReaderViewReleaseRunnable(NovelCoreReaderManagerCallbackImpl owner, BookInfo bookInfo, String type,
            boolean isNightMode, boolean isLandscape) {
        this.owner = owner;
        this.bookInfo = bookInfo;
        this.type = type;
        this.isNightMode = isNightMode;
        this.isLandscape = isLandscape;
    }

    @Override
    public void run() {
        // Progress is saved only for a known book. The notification is cancelled either way.
        if (bookInfo != null) {
            owner.saveReadProgress(bookInfo);
        }
        owner.cancelVoiceNotification();
    }
}
