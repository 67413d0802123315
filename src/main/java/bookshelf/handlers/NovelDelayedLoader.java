package bookshelf.handlers;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;

/**
 * Reloads a web tab that was selected again after a long time away.
 */
public class NovelDelayedLoader implements Runnable {

    public final NovelCommonWebTab tab;

    public NovelDelayedLoader(NovelCommonWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        // Reloads every time it runs; deciding when enough time has passed is left to whoever
        // posts this.
        tab.loadPage();
    }
}
