package datasource;

import app.cache.TextModelList;
import app.cache2.PageEventListener;

import org.geometerplus.fbreader.book.Book;

/**
 * Loads what read-aloud needs into a book's text models: the chapter list, then chapter texts.
 * The listener gets event 0 when the load succeeded.
 */
public interface VoiceBookRepository {

    void initBook(String bookId, Book book, TextModelList voiceBook, PageEventListener listener);

    /**
     * Loads one chapter's text. The chapter list comes from initBook, which runs first.
     */
    void loadPage(int chapterIndex, TextModelList voiceBook, Book book, PageEventListener listener);
}
