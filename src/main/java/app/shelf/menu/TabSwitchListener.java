/*
 * Keeps tab check states in step with the host's selection. It checks the tab matching the new id
 * and unchecks the one named by owner.checkedTag. The new id is stored only after the loop,
 * because the loop must still read the old tag.
 */
package app.shelf.menu;

import android.view.View;
import android.widget.TabHost;

import com.baidu.searchbox.discovery.novel.shelf.FennoVexTabItemView;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;

import novel.tabs.NovelTabManager;

public class TabSwitchListener implements TabHost.OnTabChangeListener {
    public final HomeTabController owner;
    public final HomeFragmentTabHost host;

    public TabSwitchListener(final HomeTabController owner, final HomeFragmentTabHost host) {
        this.owner = owner;
        this.host = host;
    }

    /**
     * Checks the tab whose tag equals tabId, records its index and notifies selectCallback, then
     * unchecks the previously current tab. Children that are not FennoVexTabItemView are
     * skipped.
     */
    @Override
    public void onTabChanged(String tabId) {
        int tabCount = host.getTabWidget().getTabCount();
        for (int i = 0; i < tabCount; i++) {
            View child = host.getTabWidget().getChildTabViewAt(i);
            if (child instanceof FennoVexTabItemView) {
                String tabInfoId = (String) child.getTag();
                // Each child's view tag must be its tab id String; any other non-null tag type
                // fails the cast above.
                if (tabId.equals(tabInfoId)) {
                    ((FennoVexTabItemView) child).setChecked(true);
                    ((FennoVexTabItemView) child).updateTextColor(true);
                    NovelTabManager.getInstance().currentIndex = i;
                    if (owner.selectCallback != null) {
                        owner.selectCallback.switchTab(tabInfoId);
                    }
                }
                // Reselecting the current tab leaves it checked, because this test stops when old
                // and new tags match.
                if (owner.checkedTag.equals(tabInfoId) && !owner.checkedTag.equals(tabId)) {
                    ((FennoVexTabItemView) child).setChecked(false);
                    ((FennoVexTabItemView) child).updateTextColor(false);
                }
            }
        }
        owner.checkedTag = tabId;
    }
}
