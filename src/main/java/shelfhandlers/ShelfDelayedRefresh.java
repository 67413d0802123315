package shelfhandlers;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

/**
 * Posted a second after the shelf is built or shown: asks the server for the shelf's updates.
 */
public class ShelfDelayedRefresh implements Runnable {
    /**
     * A posted instance keeps this tab reachable until it runs or is removed.
     */
    public final NovelBookShelfTab tab;

    public ShelfDelayedRefresh(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        tab.loadShelfUpdateData();
    }
}
