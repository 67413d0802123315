package events;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.callback2.EventCallback;

/**
 * Reloads the shelf when another page changed the books on it.
 */
public class TabReadListener implements EventCallback {

    public final NovelBookShelfTab tab;

    public TabReadListener(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onEvent(Object event) {
        // The event's contents are not read; any delivered event reloads the shelf.
        tab.reloadShelf();
    }
}
