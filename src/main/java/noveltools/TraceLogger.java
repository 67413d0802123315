package noveltools;

import android.util.Log;

/**
 * Traces the steps of the shelf's loading in the debug log.
 */
public final class TraceLogger {
    private TraceLogger() {
    }

    public static void log(String tag, String method, String message) {
        // All traces share the tag "NovelTrace", so one log filter follows the whole load.
        Log.d("NovelTrace", tag + "#" + method + ": " + message);
    }
}
