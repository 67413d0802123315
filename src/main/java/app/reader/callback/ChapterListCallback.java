/*
 * Wraps a page-build callback for a chapter load. Each result is first forwarded to the delegate,
 * and nothing else happens when the delegate is null. With load mode 0 it also positions the view
 * on the chapter: at once after an error, and through DelayedChapterRunnable 300 ms after success,
 * when it also reports a show stat for the chapter. A success can also send the reader-start
 * performance event, guarded by a static flag.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

import app.cache.ChapterData;
import host.ReaderHost;
import app.reading.progress.event.ReaderEventCenter;
import app.reading.progress.StatisticEvent;
import callbacks.event.EventCallback;
import stat.ReadingClock;
import org.geometerplus.fbreader.book.Book;
import app.task.TaskDispatcher;
import reader.render.PageBuildCallback;
import app.book.BookHolder;
import util.ReaderHelper;

public class ChapterListCallback implements PageBuildCallback {
    public final LiteReaderView view;
    public final PageBuildCallback delegate;
    /**
     * Only mode 0 triggers chapter positioning and the show stat; other values just forward
     * results.
     */
    public final int loadMode;
    public final int chapterIndex;

    public ChapterListCallback(LiteReaderView view, PageBuildCallback delegate, int loadMode, int chapterIndex) {
        this.view = view;
        this.delegate = delegate;
        this.loadMode = loadMode;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void onError(String errorMsg) {
        PageBuildCallback callback = delegate;
        if (callback != null) {
            callback.onError(errorMsg);
            if (loadMode == 0) {
                view.locateChapter(chapterIndex);
            }
        }
    }

    @Override
    public void onSuccess(List chapterList) {
        PageBuildCallback callback = delegate;
        if (callback != null) {
            callback.onSuccess(chapterList);
            if (loadMode == 0) {
                // Unlike onError, the locate is not done inline but posted to the dispatcher to
                // run 300 ms later.
                TaskDispatcher.postDelayed(new DelayedChapterRunnable(this), 300L);
                int index = chapterIndex;
                BookHolder.getInstance();
                ChapterData chapterData = ReaderHost.getChapterAt(index);
                // A missing chapter at that index reports an empty chapter id rather than failing.
                String chapterId = chapterData != null ? chapterData.chapterId : "";
                ReaderHelper.reportReaderStat("1024", "show", "reader_content", "operating", "", chapterId, "textlink");
            }
            if (ReaderHost.getLiteReaderActivity() != null) {
                Book book = BookHolder.getInstance().book;
                if (book != null) {
                    EventCallback eventCallback = ReaderEventCenter.sInstance.eventCallback;
                    if (eventCallback != null) {
                        // The start event fires only while ReadingClock.startReaderReported is
                        // false, and then sets it. It needs an activity, a book and an event
                        // callback; missing any of them leaves the flag false, so a later success
                        // can still report.
                        if (!ReadingClock.startReaderReported) {
                            eventCallback.onEvent(StatisticEvent.EVENT_READER_PERFORMANCE_START_READER, "" + System.currentTimeMillis(), "" + book.getNovelId(), book.getChapterId(), "listview", "ready");
                            ReadingClock.startReaderReported = true;
                        }
                    }
                }
            }
        }
    }
}
