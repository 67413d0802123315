/*
 * Runnable that scrolls the reader view to a stored adapter index, reaching the view through the
 * chapter pair, its loading listener and that listener's host.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class PageScrollTask implements Runnable {
    public final ChapterPairHolder owner;
    public final int index;

    public PageScrollTask(ChapterPairHolder chapterPairHolder, int index) {
        this.owner = chapterPairHolder;
        this.index = index;
    }

    @Override
    public void run() {
        LiteReaderView.scrollToItem(this.owner.owner.holder.readerView, this.index);
    }
}
