package shelfhandlers;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

/**
 * Posted to the refresh view, so the list header is laid out once the view is attached.
 */
public class ShelfLayoutTask implements Runnable {
    public final NovelBookShelfTab tab;

    public ShelfLayoutTask(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        // Passes false, as the shelf load's UI task does, so both lay the header out alike.
        NovelBookShelfTab.callUpdateListHeaderState(tab, false);
    }
}
