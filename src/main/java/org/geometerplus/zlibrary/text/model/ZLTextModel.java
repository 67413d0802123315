package org.geometerplus.zlibrary.text.model;

import java.util.List;

import app.cache.BookDirectory;
import app.cache.Paragraph;
import app.cache.TextPosition;
import app.range.AdDetail;

import org.geometerplus.fbreader.book.Book;

/**
 * A chapter's text as numbered paragraphs, with the search marks of the last search.
 */
public interface ZLTextModel {

    String getId();

    String getLanguage();

    int getParagraphsNumber();

    Paragraph getParagraph(int index);

    /**
     * Text length up to and including the paragraph at index.
     */
    int getTextLength(int index);

    /**
     * Takes a length in the same units as getTextLength.
     */
    int findParagraphByTextLength(int textLength);

    long getHistoryPosition();

    BookDirectory getBookDirectory();

    void setBookDirectory(BookDirectory bookDirectory);

    String getCurrentChapter(int charOffset);

    int getCurrentChapterIndex(int charOffset);

    AdDetail getPosition(Book book);

    /**
     * The marks this search leaves are the ones the mark getters below walk.
     */
    int search(String text, int startParagraph, int endParagraph, boolean ignoreCase);

    /**
     * After this, the mark getters find no marks until the next search.
     */
    void removeAllMarks();

    List getMarks();

    TextPosition getFirstMark();

    TextPosition getLastMark();

    TextPosition getNextMark(TextPosition position);

    TextPosition getPreviousMark(TextPosition position);
}
