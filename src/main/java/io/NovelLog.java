/*
 * A static facade over the app's Logger. Every method except the four-argument log passes its tag,
 * message or throwable on unchanged, and several names share one target: debug and perf both go to
 * Logger.debug, and the tagged warn and logWarning both go to Logger.warn. Only the four-argument
 * log writes to android.util.Log itself, at the priority its LogLevel carries.
 */
package io;

import android.util.Log;

import app.novel.ui2.Logger;
import app.runtime2.AppRuntime;
import sdk.novel.core.business.common.LogLevel;

/**
 * Debug log helpers on android.util.Log. DEBUG and enabled follow the app's debug flag; callers
 * test them before building costly messages.
 */
public final class NovelLog {
    /**
     * Read once when the class initializes, so both flags keep the value AppRuntime.debug had
     * then.
     */
    public static final boolean DEBUG = AppRuntime.debug;
    public static final boolean enabled = DEBUG;

    private NovelLog() {
    }

    public static void log(Object msg) {
        Logger.log(msg);
    }

    public static void log(String tag, Object msg) {
        Logger.log(tag, msg);
    }

    public static void log(LogLevel level, String tag, Object msg, Throwable t) {
        // With a throwable, the stack trace follows the message on a new line; without one,
        // String.valueOf turns a null msg into "null".
        Log.println(level.priority, tag, t != null ? msg + "\n" + Log.getStackTraceString(t) : String.valueOf(msg));
    }

    public static void debug(String tag, Object msg) {
        Logger.debug(tag, msg);
    }

    public static void print(Object msg) {
        Logger.debug(msg);
    }

    public static void perf(String tag, Object msg) {
        Logger.debug(tag, msg);
    }

    public static void i(String tag, Object msg) {
        Logger.i(tag, msg);
    }

    public static void info(String tag, Object msg) {
        Logger.info(tag, msg);
    }

    public static void logInfo(String tag, Object msg) {
        Logger.logInfo(tag, msg);
    }

    public static void warn(Object msg) {
        Logger.warn(msg);
    }

    public static void warn(String tag, Object msg) {
        Logger.warn(tag, msg);
    }

    public static void logWarn(Object msg) {
        Logger.logWarn(msg);
    }

    public static void logWarning(String tag, Object msg) {
        Logger.warn(tag, msg);
    }

    public static void error(Object msg) {
        Logger.error(msg);
    }

    public static void error(String tag, Object msg) {
        Logger.error(tag, msg);
    }

    public static void e(String tag, Object msg) {
        Logger.e(tag, msg);
    }

    public static void logError(Object msg) {
        Logger.logError(msg);
    }

    public static void logException(Throwable t) {
        Logger.logException(t);
    }

    public static void exception(Throwable t) {
        Logger.exception(t);
    }
}
