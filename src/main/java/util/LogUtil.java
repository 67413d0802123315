package util;

import android.util.Log;

/**
 * Debug logging of request data.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    /**
     * Appends value to the message and logs it under tag.
     */
    public static void appendAndLog(Object value, StringBuilder message, String tag) {
        // Appends to the caller's builder, so repeated calls with one builder log a growing
        // message.
        Log.d(tag, message.append(value).toString());
    }
}
