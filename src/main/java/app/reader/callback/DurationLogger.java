/*
 * Static timing log helper. When enabled, each call writes a debug line under a start or end tag,
 * holding the function name, the current time, and that time minus the launcher's current
 * position. The launcher is fetched once at class load and fetched again on each call while it is
 * null; without it nothing is logged.
 */
package app.reader.callback;

import android.content.Context;
import android.util.Log;

import app.reading.progress.ReaderManager;
import store.LastPageStore;

public abstract class DurationLogger {
    public static LastPageStore reporter = ReaderManager.getInstance((Context) null).launcher;
    /**
     * False by default, so both methods do nothing until a caller sets it.
     */
    public static boolean enabled;
    public static String startTag = "--jdo--duration--start--";
    public static String endTag = "--jdo--duration--end--";

    public static void logEnd(String functionName) {
        if (enabled) {
            if (reporter == null) {
                reporter = ReaderManager.getInstance((Context) null).launcher;
            }
            if (reporter != null) {
                // The duration is now minus reporter.getCurrentPosition(); for example, now 10,500
                // and a position of 10,000 logs 500.
                Log.d(endTag, new StringBuilder(" -function-- ")
                        .append(functionName)
                        .append(" -startTime--")
                        .append(System.currentTimeMillis())
                        .append(" -duration--")
                        .append(System.currentTimeMillis() - reporter.getCurrentPosition())
                        .toString());
            }
        }
    }

    public static void logStart(String functionName) {
        if (enabled) {
            if (reporter == null) {
                reporter = ReaderManager.getInstance((Context) null).launcher;
            }
            if (reporter != null) {
                Log.d(startTag, new StringBuilder(" -function-- ")
                        .append(functionName)
                        .append(" -startTime--")
                        .append(System.currentTimeMillis())
                        .append(" -duration--")
                        .append(System.currentTimeMillis() - reporter.getCurrentPosition())
                        .toString());
            }
        }
    }
}
