package repository;

import ad.model.OnlineBookInfo;
import app.reading.progress.ReadProgress;
import comment.CommentCache;

import java.util.HashMap;
import java.util.Map;

/**
 * The books the reader holds in this process, by position id (the book id), and the one being read.
 */
public class BookRepository {

    /**
     * Keyed by positionId. A plain HashMap, so each method below takes this object's lock.
     */
    public final Map<String, ReadProgress> books = new HashMap<>();
    public ReadProgress current;

    public static BookRepository getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized ReadProgress getBookInfo(String bookId) {
        return books.get(bookId);
    }

    /**
     * Same lookup as getBookInfo.
     */
    public synchronized ReadProgress findItem(String bookId) {
        return books.get(bookId);
    }

    /**
     * The reading record of an online book: the held one if any, else a new one; its name and
     * current chapter are taken from the online book. Null for a book without an id.
     */
    public synchronized ReadProgress fromOnlineBook(OnlineBookInfo info) {
        // A gId of zero or less counts as no id.
        if (info == null || info.gId <= 0) {
            return null;
        }
        String id = String.valueOf(info.gId);
        ReadProgress book = books.get(id);
        // A new record is not put into books; callers must save it to keep it.
        if (book == null) {
            book = new ReadProgress();
            book.positionId = id;
        }
        // The name always follows the online book, even when null; a null currentCid keeps the
        // held chapter. E.g. gId 42 gives positionId "42".
        book.displayName = info.novelName;
        if (info.currentCid != null) {
            book.chapterId = info.currentCid;
        }
        return book;
    }

    public synchronized ReadProgress save(ReadProgress book) {
        books.put(book.positionId, book);
        return book;
    }

    public synchronized void setCurrent(ReadProgress book) {
        current = book;
    }

    /** Whether the book is on the shelf (the player's shelf button offers the shelf then). */
    public synchronized boolean isCached(ReadProgress book) {
        return CommentCache.isInBookShelf(book);
    }

    /**
     * The instance is built once, when Holder is first used.
     */
    public abstract static class Holder {
        public static final BookRepository INSTANCE = new BookRepository();
    }
}
