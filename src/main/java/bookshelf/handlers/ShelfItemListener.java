/*
 * Forwards a shelf item's download events to the tab: a start reports a download status change,
 * and an end removes the book.
 */
package bookshelf.handlers;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import listener.LongListener;

public class ShelfItemListener implements LongListener {
    public final NovelBookShelfTab tab;

    public ShelfItemListener(NovelBookShelfTab t) {
        this.tab = t;
    }

    @Override
    public void onStart(long id) {
        tab.onDownloadStatusChanged(id);
    }

    @Override
    public void onEnd(long id) {
        tab.removeBook(id);
    }
}
