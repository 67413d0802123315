/*
 * Turns reader lifecycle events into statistics. Attach schedules a show report 300 ms later.
 * Start stamps the uptime clock and sends a start-reading event with the book's read type. Stop
 * sends the milliseconds elapsed since that stamp. A chapter change reports the new chapter's id.
 * Start and stop share startTime, so the duration means something only when onStart came first.
 */
package reader.render;

import android.content.Context;
import android.os.SystemClock;

import app.book.BookHolder;
import app.cache.ChapterData;
import app.novel.reader.ReaderHelper;
import app.reader2.ReaderListenerAdapter;
import app.reading.progress.event.ReaderEventCenter;
import app.reading.progress.StatisticEvent;
import app.stat.StatReporter;
import app.task.TaskDispatcher;

import callbacks.event.EventCallback;

import org.geometerplus.fbreader.book.Book;

/**
 * 按阅读器生命周期上报阅读统计
 */
public final class ReadingTimeTracker extends ReaderListenerAdapter {

    /**
     * Uptime-clock stamps; startTime stays 0 until onStart runs.
     */
    public long startTime;
    public long endTime;

    @Override
    public void onAttach(Context context) {
        TaskDispatcher.postDelayed(new ReaderShowReportTask(this), 300);
    }

    @Override
    public void onStart(Context context) {
        startTime = SystemClock.uptimeMillis();
        // 阅读模式统计
        BookHolder bh = BookHolder.getInstance();
        Book book = bh.book;
        EventCallback callback = ReaderEventCenter.sInstance.eventCallback;
        // With no book loaded, the read type is sent as an empty string.
        String readType = book != null ? String.valueOf(book.getReadType()) : "";
        if (callback != null) {
            callback.onEvent(StatisticEvent.UBC_EVENT_START_READING, readType, "");
        }
    }

    @Override
    public void onStop(Context context) {
        endTime = SystemClock.uptimeMillis();
        // 阅读时长统计
        long readingDuration = endTime - startTime;
        // Example: a start at 10000 and a stop at 13500 send "3500ms", with "1" as the force flag.
        String duration = readingDuration + "ms";
        EventCallback callback = ReaderEventCenter.sInstance.eventCallback;
        int forceReport = 1;
        if (callback != null) {
            callback.onEvent(StatisticEvent.EVENT_LOG_READING_TIME, duration, String.valueOf(forceReport));
        }
    }

    @Override
    public void onMarginsChanged(int oldPageIndex, int oldChapterIndex, int newPageIndex, int newChapterIndex) {
        // 章节切换时上报
        if (oldChapterIndex != newChapterIndex) {
            BookHolder bh = BookHolder.getInstance();
            ChapterData chapter = ReaderHelper.getChapterAt(newChapterIndex);
            StatReporter.reportReaderStat("856", "online", "free_chapter", "zhuanma", "", chapter != null ? chapter.chapterId : "", null);
        }
    }
}
