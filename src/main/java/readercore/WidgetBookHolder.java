package readercore;

import app.book.BaseBookInfo;
import novelsdk.core.reader.book.BookInfo;

/**
 * The book the home-screen widget shows and the one it recommends.
 */
public class WidgetBookHolder {
    private static WidgetBookHolder sInstance;
    public BaseBookInfo recommendBook;
    public BookInfo currentBook;

    /**
     * Synchronized lazy creation. Both books stay null until set.
     */
    public static synchronized WidgetBookHolder getInstance() {
        if (sInstance == null) {
            sInstance = new WidgetBookHolder();
        }
        return sInstance;
    }
}
