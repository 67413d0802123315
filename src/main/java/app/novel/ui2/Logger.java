/*
 * Static logging front end over android.util.Log. Every public method forwards to write with a
 * fixed priority (verbose, debug, info, warn or error) and either the caller's tag or TAG. write
 * turns a Throwable into its stack-trace text and any other object into String.valueOf, so a null
 * message prints as "null". Many methods are aliases that differ only in name.
 */
package app.novel.ui2;

import android.util.Log;

/**
 * Static log helpers on android.util.Log. A one-argument call logs under the default tag; a
 * Throwable message is logged with its stack trace.
 */
public final class Logger {
    public static final String TAG = "Novel";

    private Logger() {
    }

    /**
     * A null tag falls back to TAG. For example, error(null, ex) logs ex's full stack trace under
     * "Novel" at ERROR priority.
     */
    static void write(int priority, String tag, Object msg) {
        // The Throwable check is on the runtime type, so a Throwable passed to any Object
        // overload, such as error(Object), is also logged with its stack trace.
        String text = msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg);
        Log.println(priority, tag != null ? tag : TAG, text);
    }

    public static void log(Object msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void log(String tag, Object msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void debug(Object msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void debug(String tag, Object msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void d(String tag, Object msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void logMessage(Object msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void logWithTag(String tag, Object msg) {
        write(Log.DEBUG, tag, msg);
    }

    /**
     * The only method that logs at VERBOSE priority.
     */
    public static void trace(Object msg) {
        write(Log.VERBOSE, TAG, msg);
    }

    public static void info(String tag, Object msg) {
        write(Log.INFO, tag, msg);
    }

    public static void i(String tag, Object msg) {
        write(Log.INFO, tag, msg);
    }

    public static void logInfo(Object msg) {
        write(Log.INFO, TAG, msg);
    }

    public static void logInfo(String tag, Object msg) {
        write(Log.INFO, tag, msg);
    }

    public static void warn(Object msg) {
        write(Log.WARN, TAG, msg);
    }

    public static void warn(String tag, Object msg) {
        write(Log.WARN, tag, msg);
    }

    public static void logWarn(Object msg) {
        write(Log.WARN, TAG, msg);
    }

    public static void logWarn(String tag, Object msg) {
        write(Log.WARN, tag, msg);
    }

    public static void error(Object msg) {
        write(Log.ERROR, TAG, msg);
    }

    public static void error(String tag, Object msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void e(Object msg) {
        write(Log.ERROR, TAG, msg);
    }

    public static void e(String tag, Object msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void errorWithTag(String tag, Object msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void logError(Object msg) {
        write(Log.ERROR, TAG, msg);
    }

    public static void logError(String tag, Object msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void markError(Object msg) {
        write(Log.ERROR, TAG, msg);
    }

    /**
     * The Throwable-typed forms behave the same as error(Object) given a Throwable; they only
     * narrow the parameter type.
     */
    public static void logException(Throwable t) {
        write(Log.ERROR, TAG, t);
    }

    public static void logException(String tag, Throwable t) {
        write(Log.ERROR, tag, t);
    }

    public static void printException(Throwable t) {
        write(Log.ERROR, TAG, t);
    }

    public static void exception(Throwable t) {
        write(Log.ERROR, TAG, t);
    }
}
