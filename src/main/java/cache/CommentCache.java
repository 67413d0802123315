package cache;

import java.util.Map;

import ad.model.OnlineBookInfo;
import app.novel.catalog.NovelUtility;
import app.fennovex.BookDatabase;
import app.reading.progress.ReadProgress;
import novel.thread.model.ListModel;

/**
 * Small shelf helpers: whether a book is on the shelf, putting it there, saving where it is read,
 * the key a book id is kept under, and the chapter comment lists kept by cid.
 */
public final class CommentCache {
    /** Chapter comment lists by cid; created on first use. */
    public static Map<String, ListModel> cache;

    private CommentCache() {
    }

    /** The key a book id is kept under: the id in decimal. */
    public static String getCacheKey(long gid) {
        return String.valueOf(gid);
    }

    public static boolean isInBookShelf(ReadProgress book) {
        long gid = gidOf(book);
        return gid > 0 && BookDatabase.getInstance().isInBookShelf(BookDatabase.getInstance().getOnlineBook(gid));
    }

    /** Saves the book with this shelf type (1 on the shelf). */
    public static void addToShelf(ReadProgress book, int type) {
        if (gidOf(book) > 0) {
            BookDatabase.getInstance().saveBook(new OnlineBookInfo(book), type);
        }
    }

    /** Saves the book's reading place, in the given chapter. */
    public static void saveProgress(ReadProgress book, int chapterIndex) {
        long gid = gidOf(book);
        if (gid <= 0) {
            return;
        }
        book.chapterIndex = chapterIndex;
        BookDatabase.getInstance().updateBookProgressSimple(book.currentChapterType, String.valueOf(book.percentage),
                book.chapterOffset, book.currentChapterName, gid, book.percentage, book.chapterId);
    }

    /** A book id as a number, -1 when it is missing or not a number. */
    public static long parseGid(String gid) {
        if (gid == null) {
            return -1L;
        }
        try {
            return Long.parseLong(gid.trim());
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    private static long gidOf(ReadProgress book) {
        return book == null ? -1L : parseGid(book.positionId);
    }

    /** The comment list of the chapter being read, or null. */
    public static ListModel getCachedList() {
        return cache == null ? null : cache.get(NovelUtility.getCurrentCid());
    }
}
