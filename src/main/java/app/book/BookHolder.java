package app.book;

import org.geometerplus.fbreader.book.Book;

import app.cache.TextModelList;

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
}
