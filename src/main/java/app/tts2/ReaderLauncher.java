package app.tts2;

import app.range.ChapterList;
import app.voicedata.ChapterEntry;
import app.voicedata.PageEntry;

/**
 * Where read-aloud is in the open book: the chapter and page being read, the one before, and the
 * position the reader shows.
 */
public class ReaderLauncher {

    /**
     * Also the singleton: getInstance creates it when null, and any code may replace or clear it.
     */
    public static ReaderLauncher current;

    public ChapterEntry currentChapter;
    public ChapterEntry previousChapter;
    public PageEntry currentPage;
    public int pageIndex;
    public boolean started;
    /** The page id the engine reported for the current chapter. */
    public String pageId;
    /** The position the reader shows. */
    public ChapterList position;

    public static synchronized ReaderLauncher getInstance() {
        if (current == null) {
            current = new ReaderLauncher();
        }
        return current;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public boolean isSamePosition(ChapterList other) {
        // False whenever either side is null, even when both are null.
        return other != null && position != null && other.equals(position);
    }

    /** Forgets the chapter and page, so the next chapter loads afresh. */
    public void reset() {
        // position is not cleared, so isSamePosition still compares against the last shown place.
        currentChapter = null;
        previousChapter = null;
        currentPage = null;
        // 0, not -1: the next chapter starts from its first page.
        pageIndex = 0;
        pageId = null;
        started = false;
    }
}
