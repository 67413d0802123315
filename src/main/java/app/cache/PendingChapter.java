/*
 * Holds a chapter waiting to be shown: its source ChapterList, its index and its file path.
 * pageModel and style are not set by the constructor.
 */
package app.cache;

import app.range.ChapterList;
import app.novel.reader.ReaderHelper;
import reader.page.PageState;

public class PendingChapter {
    public ChapterList pageModel;
    public ChapterList sourceModel;
    public int chapterIndex;
    public PageState style;
    public String filePath;
    public boolean enabled;

    public PendingChapter(ChapterList header, int index, String key) {
        this.sourceModel = header;
        this.chapterIndex = index;
        this.filePath = key;
    }

    /**
     * Enabled only when requested and when ReaderHelper.canShowLegalBanner() is true; for false
     * input, the helper is never called.
     */
    public void setEnabled(boolean isEnabled) {
        this.enabled = isEnabled && ReaderHelper.canShowLegalBanner();
    }
}
