package readercore;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.catalog.NovelUtility;
import app.reading.progress.ReaderManager;
import novel.util2.NovelUtils;
import novelsdk.core.reader.book.BookInfo;
import prefs.NovelPrefs;
import readercallback.TtsCallback;
import telrevo.TelreVoHelper;

/**
 * Helpers of the reader callback: the current book, gids, reader style and link opening.
 */
public final class NovelReaderUtils {
    /** Where multi-role voice results go, and which button asked for them. */
    public static TtsCallback ttsCallback;
    public static int ttsClickFrom;
    /** 0 for the paged reader, 1 for the scrolling one. */
    public static int readerPageType;
    public static boolean newStyle;
    public static long enterTime;
    public static boolean bookOpened;

    private NovelReaderUtils() {
    }

    public static String getCurrentBookId() {
        return ReaderManager.getInstance(TelreVoHelper.getAppContext()).getBookId();
    }

    /**
     * Gives -1 when no book id is set or the id is not numeric.
     */
    public static long getCurrentGid() {
        return parseGid(getCurrentBookId());
    }

    /** The number a book id stands for, or -1 when it is empty or not a number. */
    public static long parseGid(String id) {
        if (TextUtils.isEmpty(id)) {
            return -1L;
        }
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42. "abc" or a number beyond the
            // long range gives -1.
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    public static String getUbcContext() {
        try {
            // Produces JSON like {"from":"novel","gid":"42"}, with gid kept as a string.
            // JSONObject.put drops a key whose value is null, so with no book id the gid is left
            // out.
            return new JSONObject().put("from", "novel").put("gid", getCurrentBookId()).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public static boolean getAutoBuyState(long gid) {
        SharedPreferences prefs = NovelPrefs.get("NOVEL_SP_READER").prefs;
        // Per-book key, e.g. "auto_buy_42". Gives false when the preference file is missing or the
        // key was never set.
        return prefs != null && prefs.getBoolean("auto_buy_" + gid, false);
    }

    public static int getReaderPageType() {
        return readerPageType;
    }

    public static boolean isNewStyle() {
        return newStyle;
    }

    /**
     * Each entry starts a new visit: the time is reset, and the book counts as not opened until
     * onBookOpened.
     */
    public static void onReaderEnter(Context context) {
        enterTime = System.currentTimeMillis();
        bookOpened = false;
    }

    public static void onBookOpened(Context context, boolean opened) {
        bookOpened = opened;
    }

    /** When the book was last read, from the reader's saved read times; 0 when never. */
    public static long getLastReadTime(BookInfo bookInfo) {
        SharedPreferences prefs = NovelPrefs.get("NOVEL_SP_READER").prefs;
        // Per-book key, e.g. "last_read_time_42".
        return bookInfo == null || prefs == null ? 0L : prefs.getLong("last_read_time_" + bookInfo.id, 0L);
    }

    public static void openLink(Context context, String link) {
        // A null context or empty link is ignored without error.
        if (context == null || TextUtils.isEmpty(link)) {
            return;
        }
        // The app's own schemes go to its scheme router.
        NovelUtils.openInside(context, Uri.parse(link));
    }

    public static void openNovelByLink(Context context, String link, String source) {
        // Empty links stop here; a null context is passed on as is.
        if (TextUtils.isEmpty(link)) {
            return;
        }
        NovelUtility.openReaderTail(context, link, source);
    }
}
