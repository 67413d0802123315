/*
 * Task that, when run, asks ReaderHelper to refresh the open reader so that the book's new status
 * shows on screen.
 */
package readercore;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import util.ReaderHelper;

/**
 * Refreshes the reader after the book's status changed.
 */
public class BookStatusRefreshRunnable implements Runnable {
    public final NovelCoreReaderManagerCallbackImpl owner;

    public BookStatusRefreshRunnable(NovelCoreReaderManagerCallbackImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ReaderHelper.notifyReaderRefresh();
    }
}
