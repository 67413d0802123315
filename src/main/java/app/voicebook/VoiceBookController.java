package app.voicebook;

import java.util.List;

import org.geometerplus.fbreader.book.Book;

import app.range.ChapterList;
import model.BookInfo;

/**
 * The engine's side of read-aloud: the open book's chapters, their text page by page and the
 * reading position.
 */
public interface VoiceBookController {

    void setBook(Book book);

    String getChapterName(int chapterIndex);

    String getPageText(int chapterIndex, ChapterList cursor);

    /**
     * A raw List; the element type is not declared, so callers must cast.
     */
    List getChapters();

    void updateReadingPosition(int chapterIndex, String position);

    /**
     * Answers through listener. The chapter it reports may differ from the chapterIndex asked for.
     */
    void loadDalvaTec(int chapterIndex, String pageId, VoiceCallback listener);

    ChapterList getPreviousPosition();

    ChapterList getNextPosition();

    void playNextPage();

    BookInfo getChapterInfo(int chapterIndex);

    void reset();
}
