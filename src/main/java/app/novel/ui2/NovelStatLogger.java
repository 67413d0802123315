/*
 * Writes statistics events as single info lines under the NovelStat tag. Each public method picks
 * an event name, either literal or given by the caller, and passes its fields to record, which
 * joins them with commas. Nothing is buffered, which is why flush is empty.
 */
package app.novel.ui2;

import android.text.TextUtils;
import android.util.Log;

/**
 * Writes user-action statistics (type, page, value...) to the stat log. Events are written at
 * once, so flush has nothing to send.
 */
public final class NovelStatLogger {
    public static final String TAG = "NovelStat";

    private NovelStatLogger() {
    }

    static void record(String event, String... fields) {
        // Fields are joined as given, so a null field prints as "null" and a comma inside a field
        // is not escaped. For example, logClick("shelf", "3") writes "click: shelf,3", and
        // logClick() writes "click: ".
        Log.i(TAG, event + ": " + TextUtils.join(",", fields));
    }

    public static void logEvent(String type, String page) {
        record("event", type, page);
    }

    public static void logEvent(String type, String page, String value) {
        record("event", type, page, value);
    }

    public static void onEvent(String type, String page, String value) {
        record("event", type, page, value);
    }

    public static void logAction(String type, String value) {
        record("action", type, value);
    }

    public static void log(String type, String value) {
        record("event", type, value);
    }

    /**
     * In the four-argument forms the first argument is the event name itself, not a field.
     */
    public static void log(String action, String type, String from, String gid) {
        record(action, type, from, gid);
    }

    public static void logBookEvent(String action, String type, String from, String gid) {
        record(action, type, from, gid);
    }

    public static void logStat(String action, String type, String from, String gid) {
        record(action, type, from, gid);
    }

    public static void logClick() {
        record("click");
    }

    public static void logClick(String from, String value) {
        record("click", from, value);
    }

    public static void logTabSelected(String from, String tab) {
        record("tab_selected", from, tab);
    }

    public static void logTabShown(String from, String tab) {
        record("tab_shown", from, tab);
    }

    public static void reportMenuClick(String name) {
        record("menu_click", name);
    }

    public static void reportIntervalPage(String name) {
        record("interval_page", name);
    }

    public static void flush() {
    }
}
