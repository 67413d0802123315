/*
 * Runnable that maps a chapter, given by both index and id, to a list position through the view's
 * findPosition and scrolls there.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ChapterLoadRunnable implements Runnable {
    public final LiteReaderView view;
    public final int chapterIndex;
    public final String chapterId;

    public ChapterLoadRunnable(LiteReaderView view, int chapterIndex, String chapterId) {
        this.view = view;
        this.chapterIndex = chapterIndex;
        this.chapterId = chapterId;
    }

    @Override
    public void run() {
        LiteReaderView.scrollToPosition(view, LiteReaderView.findPosition(view, chapterIndex, chapterId));
    }
}
