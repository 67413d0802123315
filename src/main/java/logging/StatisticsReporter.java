package logging;

import app.novel.ui2.NovelStatLogger;

/**
 * Reports how long a step of opening a book took.
 */
public final class StatisticsReporter {
    private StatisticsReporter() {
    }

    public static void reportVelocity(String type, String step, String millis, String gid, String extra) {
        NovelStatLogger.logStat(type, step, millis, gid);
    }
}
