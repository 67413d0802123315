/*
 * Sends one reader-show statistic with the id of the chapter returned by
 * ReaderHelper.getChapterAt(-1), or an empty id when none comes back. ReadingTimeTracker posts it
 * on attach.
 */
package reader.render;

import app.book.BookHolder;
import app.cache.ChapterData;
import app.novel.reader.ReaderHelper;
import app.stat.StatReporter;

public class ReaderShowReportTask implements Runnable {

    @Override
    public void run() {
        BookHolder.getInstance();
        ChapterData chapter = ReaderHelper.getChapterAt(-1);
        StatReporter.reportReaderStat("933", "show", "encodereader", "", "", chapter != null ? chapter.chapterId : "", null);
    }

    public ReaderShowReportTask(ReadingTimeTracker tracker) {
    }
}
