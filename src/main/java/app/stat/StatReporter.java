package app.stat;

import android.content.Context;

import java.util.HashMap;

import app.rewardvideo.NovelStatUtils;

/** Sends the reader's statistics events through the default stat manager. */
public class StatReporter {
    /** The event id of the reader's page statistics when the caller names none. */
    public static final String READER_EVENT = "1244";

    /** Reports a reader event without an event id: the reader's page event. */
    public static void report(String from, String type, String page, String source, String value) {
        // The arguments are reordered for sendStatEvent. The event id is always READER_EVENT and
        // ext is null, so "from" goes into the from slot.
        NovelStatUtils.sendStatEvent(READER_EVENT, type, page, source, from, value, null);
    }

    /**
     * Sends the same event as reportReaderStat with the given id and ext.
     */
    public static void report(Context context, String eventId, String type, String page, String source, String from, String value, HashMap<String, String> ext) {
        NovelStatUtils.sendStatEvent(eventId, type, page, source, from, value, ext);
    }

    public static void reportReaderStat(String eventId, String type, String page, String source, String from, String value, HashMap<String, String> ext) {
        NovelStatUtils.sendStatEvent(eventId, type, page, source, from, value, ext);
    }
}
