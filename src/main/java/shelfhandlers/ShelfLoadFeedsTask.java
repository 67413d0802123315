package shelfhandlers;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.shelf.menu.FennoVexManager;

/**
 * Background task "load_feeds_from_DB": reads the shelf items from the database, then shows them
 * on the UI thread.
 */
public class ShelfLoadFeedsTask implements Runnable {
    public final NovelBookShelfTab tab;

    public ShelfLoadFeedsTask(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        // Order matters: the UI task reads the sorted items, so they are refreshed here first.
        FennoVexManager.getInstance().refreshItems(NovelBookShelfTab.getTabContext(tab));
        // The UI side is handed off here rather than done on this thread.
        tab.runShelfUiTask();
    }
}
