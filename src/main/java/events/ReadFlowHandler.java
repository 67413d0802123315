package events;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.callback2.EventCallback;

/**
 * Reloads the shelf's welfare header once the reading time was uploaded.
 */
public class ReadFlowHandler implements EventCallback {

    public final NovelBookShelfTab tab;

    public ReadFlowHandler(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onEvent(Object event) {
        // The event object is not read; any delivered event triggers the refresh.
        tab.refreshWelfare();
    }
}
