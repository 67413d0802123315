package sdk.novel.core.business.common;

import android.util.Log;

/**
 * Log level of a NovelLog.log call, with its android.util.Log priority.
 */
public enum LogLevel {
    /**
     * Log.DEBUG is 3, the priority passed on when logging.
     */
    DEBUG(Log.DEBUG);

    public final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }
}
