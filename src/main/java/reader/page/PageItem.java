package reader.page;

import app.range.ChapterList;

/**
 * One page of the reader list: the chapter and page it shows, what it shows (its state) and where
 * it starts in the chapter.
 */
public class PageItem {
    public int chapterIndex;
    public String chapterId;
    public int pageIndex;
    /** The views laid over the page, last one lowest. */
    public final java.util.ArrayList pageViews = new java.util.ArrayList();
    /** The hyperlinked words on the page. */
    public final java.util.List hyperlinks = new java.util.ArrayList();
    /** Paragraph at which the page starts. */
    public int paragraphIndex;
    /** Where the page starts in its chapter (a text model cursor position). */
    public String position;
    public PageState state = PageState.Empty;
    /** Key of the page's cached view; extra pages append their kind to it. */
    public String pageKey;
    public String extraInfo;
    public boolean adEnabled;
    public boolean adDisabled;
    /** 0 while the page's content is not loaded. */
    public int loadState;
    public boolean lastPage;
    /** Whether the page shows no thanks tail. */
    public boolean skipTail;
    /** Text cursors at the page's start and end. */
    public ChapterList startCursor = new ChapterList();
    public ChapterList endCursor = new ChapterList();

    /** Whether this page comes before the other in reading order. */
    public boolean isBefore(PageItem other) {
        if (chapterIndex != other.chapterIndex) {
            return chapterIndex < other.chapterIndex;
        }
        return pageIndex < other.pageIndex;
    }

    /** Whether this is the last page of its chapter. */
    public boolean isLastPage() {
        return lastPage;
    }

    @Override
    public String toString() {
        return chapterIndex + "_" + pageIndex + "_" + state;
    }
}
