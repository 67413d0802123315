/*
 * Runnable that saves reading progress for one chapter index through CommentCache and then posts a
 * ShelfChangeEvent through NovelStatUtils.
 */
package app.novel.catalog;

import com.baidu.searchbox.story.NovelCoreDownloadStoryReceiver;

import app.reading.progress.ReadProgress;
import app.rewardvideo.NovelStatUtils;
import comment.CommentCache;
import shelfevent.ShelfChangeEvent;

public class ChapterRefreshRunnable implements Runnable {
    public final ReadProgress bookParams;
    public final int chapterIndex;

    /**
     * The receiver argument is not stored.
     */
    public ChapterRefreshRunnable(NovelCoreDownloadStoryReceiver receiver, ReadProgress bookParams, int chapterIndex) {
        this.bookParams = bookParams;
        this.chapterIndex = chapterIndex;
    }

    @Override // java.lang.Runnable
    public void run() {
        CommentCache.saveProgress(this.bookParams, this.chapterIndex);
        // The event is posted after the save, so anything reacting to it sees the new progress.
        NovelStatUtils.postEvent(new ShelfChangeEvent());
    }
}
