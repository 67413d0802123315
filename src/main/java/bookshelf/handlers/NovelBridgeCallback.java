package bookshelf.handlers;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

import app.text.TextProvider;

/**
 * Gives the JS bridge the address of the page that its web tab shows.
 */
public class NovelBridgeCallback extends TextProvider {

    public final NovelWebTab tab;

    public NovelBridgeCallback(NovelWebTab tab) {
        this.tab = tab;
    }

    @Override
    public String getText() {
        // Read at call time, so the bridge always gets the tab's latest address.
        return tab.url;
    }
}
