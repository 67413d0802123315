package app.voicedata;

import app.range.ChapterList;

/**
 * One page of a chapter loaded for read-aloud: its text and where it starts and ends.
 */
public class PageEntry {

    /**
     * Counts from 0 within its chapter, like the keys of ChapterEntry.pages.
     */
    public int index;
    public String text;
    public ChapterList startPosition;
    public ChapterList endPosition;
}
