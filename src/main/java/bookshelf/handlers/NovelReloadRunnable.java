package bookshelf.handlers;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;

import app.rewardvideo.NovelStatUtils;

/**
 * Runs off the main thread and has the web tab's page loaded again on the main thread.
 */
public class NovelReloadRunnable implements Runnable {

    public final NovelCommonWebTab tab;

    public NovelReloadRunnable(NovelCommonWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        // This runs off the main thread, so the reload is handed on through a post with no delay.
        NovelStatUtils.postDelayedOrNow(new NovelDelayedLoader(tab), 0L);
    }
}
