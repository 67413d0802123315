package stat;

import app.reading.progress.StatisticEvent;
import app.reading.progress.event.ReaderEventCenter;
import callbacks.event.EventCallback;

/**
 * Times how long the reader takes to show a chapter: a jump or chapter change starts the clock,
 * each stage reached (a view and the state it shows) is reported with the time since then, and
 * finish stops it. Also remembers the last menu action and whether the first start was reported.
 */
public final class ReadingClock {
    /** True while a start is being timed. */
    public static volatile boolean enabled;
    /**
     * Wall-clock milliseconds, so a change of the system clock shifts the times reported.
     */
    public static volatile long startTime;
    public static volatile int position = -1;
    public static volatile int chapterIndex = -1;
    public static volatile String bookId;
    public static volatile long lastActionTime;
    public static volatile boolean startReaderReported;

    private ReadingClock() {
    }

    public static void onChapterChanged() {
        // The start time is written before the volatile enabled flag, so a record that sees
        // enabled also sees the new start.
        startTime = System.currentTimeMillis();
        enabled = true;
    }

    public static void recordBook(String id) {
        bookId = id;
    }

    public static void markChapter(int index) {
        chapterIndex = index;
    }

    /** Reports the stage reached, e.g. ("listview", "ready"), while a start is timed. */
    public static void record(String view, String state) {
        if (!enabled) {
            return;
        }
        // With no callback registered, the stage is dropped but the clock keeps running.
        EventCallback callback = ReaderEventCenter.sInstance.eventCallback;
        if (callback != null) {
            callback.onEvent(StatisticEvent.EVENT_READER_PERFORMANCE_LOAD_CHAPTER,
                    String.valueOf(System.currentTimeMillis() - startTime), bookId, String.valueOf(chapterIndex),
                    view, state);
        }
    }

    public static void finish() {
        // The last stage is reported before the clock stops; in the other order it would be
        // dropped. When no start is being timed, nothing is reported.
        record("reader", "finish");
        enabled = false;
    }
}
