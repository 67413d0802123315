package shelfhandlers;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.shelf.menu.FennoVexManager;
import novelsdk.core.ui.shelf.adapter.ShelfAdapter;

/**
 * UI side of the shelf load: puts the sorted items in the adapter and updates the empty view,
 * the header and the download poller.
 */
public class ShelfUiTask implements Runnable {
    public final NovelBookShelfTab tab;

    public ShelfUiTask(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        ShelfAdapter adapter = NovelBookShelfTab.getBookAdapter(tab);
        // The tab may have lost its adapter or context since the load began; then nothing is
        // shown.
        if (adapter == null || tab.getContext() == null) {
            return;
        }
        // The items are set and refreshed before the empty view, header and offline thread are
        // updated.
        adapter.setItems(FennoVexManager.getInstance().getSortedItems(tab.getContext()));
        adapter.refresh(false);
        tab.updateEmptyView();
        NovelBookShelfTab.callUpdateListHeaderState(tab, false);
        NovelBookShelfTab.callStartOfflineThreadIfNeeded(tab);
    }
}
