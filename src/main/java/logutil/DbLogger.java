/*
 * Writes debug, info and error lines to the Android log under one fixed tag, and the class cannot
 * be instantiated.
 */
package logutil;

import android.util.Log;

/**
 * Log lines of the database and reflection helpers.
 */
public final class DbLogger {
    private static final String TAG = "DbLogger";

    private DbLogger() {
    }

    public static void d(String message, Throwable t) {
        // String.valueOf logs a null message as the text "null", while debug and log pass their
        // message through unchanged.
        Log.d(TAG, String.valueOf(message), t);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message, Throwable t) {
        Log.e(TAG, String.valueOf(message), t);
    }
}
