package bookshelf.handlers;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;

/**
 * Told by the web view wrapper when its page was refreshed: ends the tab's pull refresh.
 */
public class NovelRefreshListener implements Runnable {

    /**
     * Called directly, unlike NovelRefreshRunnable, which posts the same header update to the main
     * thread.
     */
    public final NovelCommonWebTab tab;

    public NovelRefreshListener(NovelCommonWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        tab.updateHeaderTip(true);
    }
}
