package comment;

import java.util.Locale;
import java.util.Map;

import ad.model.OnlineBookInfo;
import adbook.AdBookInfo;
import app.fennovex.BookDatabase;
import app.novel.catalog.CommonUtils;
import app.novel.catalog.NovelUtility;
import app.novel.ui2.BookShelfItemInfo;
import app.novel.pay.PayPopupController;
import app.reading.progress.ReadProgress;
import app.rewardvideo.BookShelfAddedPrompt;
import novel.thread.model.ListModel;
import novel.voice.ReaderState;

/**
 * Small shared helpers of the read-aloud screens and the shelf: time text, ids, the pay popup on
 * show, whether a book is on the shelf, putting it there, saving where it is read, and the chapter
 * comment lists kept by cid.
 */
public class CommentCache {

    /** The pay popup the player shows, or null. */
    public static PayPopupController payPopup;

    /** Chapter comment lists by cid; created on first use. */
    public static Map<String, ListModel> cache;

    public static void clearPayPopup() {
        payPopup = null;
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /** "mm:ss", or "h:mm:ss" from an hour on. */
    public static String formatTime(long millis) {
        // Negative times show as 00:00. E.g. 3,725,000 ms gives "1:02:05" and 125,000 ms gives
        // "02:05".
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

    /** The key a book id is kept under: the id in decimal. */
    public static String getCacheKey(long gid) {
        return String.valueOf(gid);
    }

    public static boolean isInBookShelf(ReadProgress book) {
        long gid = gidOf(book);
        // A book without a positive id is never looked up and counts as off the shelf.
        return gid > 0 && BookDatabase.getInstance().isInBookShelf(BookDatabase.getInstance().getOnlineBook(gid));
    }

    /** Saves the book with this shelf type (1 on the shelf). */
    public static void addToShelf(ReadProgress book, int type) {
        // Books without a positive id are skipped without notice.
        if (gidOf(book) > 0) {
            OnlineBookInfo info = new OnlineBookInfo(book);
            info.novelName = book.displayName;
            BookDatabase.getInstance().saveBook(info, type);
        }
    }

    /** Saves the book's reading place, in the given chapter. */
    public static void saveProgress(ReadProgress book, int chapterIndex) {
        long gid = gidOf(book);
        if (gid <= 0) {
            return;
        }
        // Changes the caller's object too, before the save.
        book.chapterIndex = chapterIndex;
        BookDatabase.getInstance().updateBookProgressSimple(book.currentChapterType, String.valueOf(book.percentage),
                book.chapterOffset, book.currentChapterName, gid, book.percentage, book.chapterId);
    }

    private static long gidOf(ReadProgress book) {
        return book == null ? -1L : parseGid(book.positionId);
    }

    /** Saves a book opened from an ad link on the shelf. */
    public static void saveBookInfo(AdBookInfo info, String source) {
        long gid = parseGid(info.bookId);
        // An id that isn't a positive number is skipped. Otherwise the book is saved with type 1
        // and stamped with currentTime().
        if (gid > 0) {
            BookDatabase.getInstance().saveBook(new OnlineBookInfo(gid, info.author, null, 0L, info.bookName, 1, null,
                    currentTime(), 0, info.coverUrl, null, 0L, null, 0f, null, info.extraInfo), 1);
        }
    }

    /** The comment list of the chapter being read, or null. */
    public static ListModel getCachedList() {
        // Null also when lists exist but none is kept for the current cid.
        return cache == null ? null : cache.get(NovelUtility.getCurrentCid());
    }

    public static boolean isCacheReady() {
        return cache != null && !cache.isEmpty();
    }

    /** Drops the chapter comment lists, so they load again. */
    public static void refreshCache() {
        // Set to null rather than emptied, so isCacheReady() is false and getCachedList() returns
        // null until a new map is set.
        cache = null;
    }

    public static void refresh() {
        refreshCache();
    }

    /** Saves where the current book is read. */
    public static void syncState() {
        ReadProgress book = ReaderState.getInstance().currentBook;
        // With no current book nothing is saved.
        syncBook(book, false);
    }

    /** Saves where the book is read; with dropCache the chapter comment lists go too. */
    public static void syncBook(ReadProgress book, boolean dropCache) {
        if (book != null) {
            saveProgress(book, book.chapterIndex);
        }
        if (dropCache) {
            refreshCache();
        }
    }

    /** The book becomes the current one; with dropCache the chapter comment lists go. */
    public static void update(ReadProgress book, boolean dropCache) {
        // The book is made current before the lists are dropped.
        ReaderState.getInstance().setCurrentBook(book);
        if (dropCache) {
            refreshCache();
        }
    }

    /** After the first time, a book put on the shelf is told with the clickable toast. */
    public static void onAddedToShelf(boolean canUseNextScheme) {
        BookShelfAddedPrompt.showAddToShelfResult(true, null, null, null, null, null);
    }

    /** Whether the shelf item is a comment book (book type "comment"). */
    public static boolean isCommentBook(BookShelfItemInfo item) {
        // The gid is turned into text for the type lookup.
        return item != null && "comment".equals(CommonUtils.getBookType(String.valueOf(item.gid)));
    }
}
