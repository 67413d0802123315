package bookshelf.handlers;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;

import app.rewardvideo.NovelStatUtils;

/**
 * Ends a pull refresh that reloaded the whole page: the header shows its done tip on the main
 * thread.
 */
public class NovelRefreshRunnable implements Runnable {

    public final NovelCommonWebTab tab;

    public NovelRefreshRunnable(NovelCommonWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        // A zero delay means no wait. The hop exists so the tip changes on the main thread,
        // whatever thread runs this.
        NovelStatUtils.postDelayedOrNow(new Runnable() {
            @Override
            public void run() {
                tab.updateHeaderTip(true);
            }
        }, 0L);
    }
}
