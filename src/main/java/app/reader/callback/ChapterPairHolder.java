/*
 * Immutable pair of the listener that loaded a previous chapter and one page item taken from its
 * result.
 */
package app.reader.callback;

import reader.page.PageItem;

public class ChapterPairHolder {
    public final ChapterLoadListener owner;
    public final PageItem item;

    public ChapterPairHolder(ChapterLoadListener chapterLoadListener, PageItem liteReaderPageModel) {
        this.owner = chapterLoadListener;
        this.item = liteReaderPageModel;
    }
}
