package bookshelf;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

/**
 * Told when the view of a top tab has been created; the selected tab is then shown.
 */
public class TabViewTracker {

    private static final TabViewTracker INSTANCE = new TabViewTracker();

    public static TabViewTracker getInstance() {
        return INSTANCE;
    }

    public void onTabViewCreated(Object tab) {
        // Anything that is not a NovelTab is ignored, null included, and so is a tab that is not
        // selected.
        if (tab instanceof NovelTab && ((NovelTab) tab).selected) {
            ((NovelTab) tab).onShow();
        }
    }
}
