/*
 * Reports the tab at index to TabViewTracker as created, and skips it if the host's tab list is
 * null or too short when the task runs. NovelTabPagerAdapter posts it for non-current tabs.
 */
package novel.tabs;

import app.novel.tab.NovelTopTabFragment;

import bookshelf.TabViewTracker;

public class TabSelectTask implements Runnable {
    public final NovelTopTabFragment host;
    public final int index;

    public TabSelectTask(NovelTopTabFragment host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void run() {
        if (NovelTopTabFragment.getTabs(host) != null && NovelTopTabFragment.getTabs(host).size() > index) {
            TabViewTracker.getInstance().onTabViewCreated(NovelTopTabFragment.getTabs(host).get(index));
        }
    }
}
