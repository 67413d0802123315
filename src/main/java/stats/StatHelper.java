package stats;

import app.config4.ClickThrottle;
import app.reading.progress.StatisticEvent;
import util.ReaderHelper;

/**
 * Reader statistics: novel events (from, type, page, source, value) sent as reader page events,
 * reader statistic events passed to the host's listener, and the page the user came in from.
 */
public final class StatHelper {
    /** Where the user entered the novel pages from, e.g. "novelhome". */
    public static volatile String entryPage;

    private StatHelper() {
    }

    public static void setEntryPage(String page) {
        // Volatile, so a page set on one thread is seen by readers on other threads.
        entryPage = page;
    }

    public static void reportNovelStat(String from, String type, String page, String source, String value) {
        // The values go out in the order type, page, source, from, value, not in the order this
        // method takes them.
        ClickThrottle.sendEventJson("1022", type, page, source, from, value, null);
    }

    public static void dispatchEvent(StatisticEvent event, String... args) {
        ReaderHelper.dispatchEvent(event, args);
    }
}
