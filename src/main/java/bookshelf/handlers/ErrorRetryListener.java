package bookshelf.handlers;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

/**
 * Clears the shelf's welfare tip once the user has signed in.
 */
public class ErrorRetryListener implements Runnable {
    public final WelfareInfoCallback owner;

    public ErrorRetryListener(WelfareInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The tab is read from the owner when this runs; false with no data clears the tip.
        NovelBookShelfTab.callUpdateWelfareTip(owner.tab, false, null);
    }
}
