package com.baidu.searchbox.discovery.novel.tab;

import novel.jsbridge.NovelCoreJsInterface;

/**
 * Tells a web tab's page that it became visible.
 */
public class NovelWebTabListener implements NovelCoreJsInterface.PageVisibilityListener {
    /**
     * The tab whose page is told it became visible.
     */
    public final NovelWebTab webTab;

    public NovelWebTabListener(NovelWebTab webTab) {
        this.webTab = webTab;
    }
}
