package shelfhandlers;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

/**
 * Runs a second after the shelf tab is selected: reports the welfare header once it shows.
 */
public class ShelfPostTask implements Runnable {
    public final NovelBookShelfTab tab;

    public ShelfPostTask(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        // Holds no logic of its own; the reporting is all in showWelfareTips.
        tab.showWelfareTips();
    }
}
