package bookshelf.handlers;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.callback2.EventCallback;
import app.events.ReloadEvent;

public class ShelfReloadCallback implements EventCallback {
    public final NovelBookShelfTab tab;

    public ShelfReloadCallback(NovelBookShelfTab t) {
        this.tab = t;
    }

    @Override
    public void onEvent(Object event) {
        ReloadEvent evt = (ReloadEvent) event;
        // Every reload event opens the edit page with false, -1 and 0, whatever the event holds.
        NovelBookShelfTab.callOpenShelfEdit(tab, false, -1L, 0);
    }
}
