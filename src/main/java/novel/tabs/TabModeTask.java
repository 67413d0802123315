/*
 * Selects the tab whose index equals the reason's ordinal, so the enum's declaration order must
 * match the tab order. Does nothing if the tab host or the reason is null.
 */
package novel.tabs;

import app.novel.tab.NovelTopTabFragment;
import app.novel.tab.TabChangeReason;

public class TabModeTask implements Runnable {
    public final NovelTopTabFragment host;
    public final TabChangeReason mode;

    public TabModeTask(NovelTopTabFragment host, TabChangeReason mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (NovelTopTabFragment.getTabHost(host) != null && mode != null) {
            NovelTopTabFragment.getTabHost(host).selectTab(mode.ordinal());
        }
    }
}
