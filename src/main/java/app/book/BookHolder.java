package app.book;

import org.geometerplus.fbreader.book.Book;

import app.cache.TextModelList;
import app.reader2.ErrorCallback;
import reader.ReaderSession;

/**
 * The book the lite reader has open and its chapters' text models.
 */
public final class BookHolder {
    private static final BookHolder INSTANCE = new BookHolder();

    public Book book;
    public TextModelList textModels;

    private BookHolder() {
    }

    public static BookHolder getInstance() {
        return INSTANCE;
    }

    /** Loads the open book's chapter extras (ad banner, popup, read-aloud ad) for the callback. */
    public void post(ErrorCallback callback) {
        long gid;
        try {
            // Long.parseLong(null) throws NumberFormatException, so no open book and a non-numeric
            // novel id both end in error 2 with no load.
            gid = Long.parseLong(book != null ? book.getNovelId() : null);
        } catch (NumberFormatException e) {
            callback.onError(2, "no book id");
            return;
        }
        ReaderSession.repository.loadChapterExtra(gid, callback);
    }
}
