package model;

import app.reading.progress.AdStatus;
import info.ReadingInfo;

/**
 * One chapter as the reader gets it: its id and title, its text (null until loaded), the extra
 * information that came with it, and its place among the book's chapters.
 */
public class BookInfo {
    public String chapterId;
    public String chapterTitle;
    public String content;
    public String extraInfo;
    /** Load status the source gave with the chapter. */
    public int status;
    public String version;
    /**
     * -1 means no place among the chapters is known. Only the six-argument constructor sets it.
     */
    public int chapterIndex = -1;
    public String prevChapterId;
    public String nextChapterId;
    public String subtitle;
    public String hint;
    public String serial;
    public String note;
    /** Where the chapter's text lies; null when unknown. */
    public ChapterInfo chapterInfo;
    public int startIndex;
    public String gotoLast;
    public int progress;
    /** Why the chapter can't be shown yet (not logged in, not paid); null when it can. */
    public AdStatus adStatus;
    public int freeType;
    public String sourceId;
    public String sourceName;
    public String nextId;
    public String priceInfo;
    public ReadingInfo readingInfo;
    /** The book's catalog when it came with the chapter. */
    public BookLoadCallback catalog;
    /** The id of the book the chapter belongs to; null when not given. */
    public String bookId;

    /**
     * Leaves chapterIndex at -1 and version null; every other field keeps its Java default until
     * assigned.
     */
    public BookInfo(String chapterId, String chapterTitle, String content, String extraInfo) {
        this.chapterId = chapterId;
        this.chapterTitle = chapterTitle;
        this.content = content;
        this.extraInfo = extraInfo;
    }

    public BookInfo(String chapterId, String chapterTitle, String content, String extraInfo, int chapterIndex,
            String version) {
        this(chapterId, chapterTitle, content, extraInfo);
        this.chapterIndex = chapterIndex;
        this.version = version;
    }
}
