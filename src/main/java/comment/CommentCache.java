package comment;

import java.util.Locale;

import app.novel.catalog.NovelUtility;
import app.novel.reader.ReaderHelper;
import app.novel.pay.PayPopupController;
import app.reading.progress.ReadProgress;

import org.geometerplus.android.fbreader.FBReader;

/**
 * Small shared helpers of the read-aloud screens: time text, ids and the pay popup on show.
 */
public class CommentCache {

    /** The pay popup the player shows, or null. */
    public static PayPopupController payPopup;

    public static void clearPayPopup() {
        payPopup = null;
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /** "mm:ss", or "h:mm:ss" from an hour on. */
    public static String formatTime(long millis) {
        long s = Math.max(0, millis / 1000);
        long h = s / 3600;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** The id without surrounding blanks; "" for none. */
    public static String normalizeId(String id) {
        return id == null ? "" : id.trim();
    }

    /** The book id as a number, read from its text without surrounding blanks; -1 for none. */
    public static long parseGid(String gid) {
        return NovelUtility.parseLongOrDefault(normalizeId(gid));
    }

    /** Whether the open reader's page was repainted for the read-aloud since the last sync. */
    private static boolean cacheReady;

    /** Repaints the open reader's page, so that it shows what the read-aloud marks. */
    public static void refreshCache() {
        FBReader reader = ReaderHelper.getFbReader();
        if (reader != null) {
            reader.m0();
        }
        cacheReady = reader != null;
    }

    /** Repaints the reader after its current book changed. */
    public static void refresh() {
        refreshCache();
    }

    /** The repaint counts only while a reader is open. */
    public static void syncState() {
        cacheReady = cacheReady && ReaderHelper.getFbReader() != null;
    }

    public static boolean isCacheReady() {
        return cacheReady;
    }

    /** Saves the book's reading place; the reader's page is repainted while it plays. */
    public static void syncBook(ReadProgress book, boolean playing) {
        if (book == null) {
            return;
        }
        cache.CommentCache.saveProgress(book, book.chapterIndex);
        if (playing) {
            refreshCache();
        }
    }
}
