/*
 * Manages the shelf home tabs on the tab host inherited from HomeTabsController. checkedTag holds
 * the tag of the tab last checked; it starts at the constructor's default and is updated by
 * TabSwitchListener. selectCallback, if set, hears each switch. setupShelfTabs builds tab views
 * through ShelfTabViewFactory, and initTabHost themes the host and installs the listener.
 */
package app.shelf.menu;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelf.FennoVexTabItemView;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;
import com.example.novelaarmerge.R;

import java.util.List;

import host.common.ui.activity.HostActivity;
import app.hometabs.HomeTabsController;
import app.novel.ui2.NavigationTabSwitcher;
import novel.util.NovelUtil;

public class HomeTabController extends HomeTabsController {
    public String checkedTag;
    public NavigationTabSwitcher selectCallback;

    public HomeTabController(String default_tag) {
        this.checkedTag = default_tag;
    }

    /**
     * Uses the inherited tabHost field as is, so it must be non-null when this is called.
     */
    public HomeFragmentTabHost initTabHost() {
        HomeFragmentTabHost origin_tab_host = this.tabHost;
        origin_tab_host.setBackgroundColor(NovelUtil.getThemeColor(R.color.GC19));
        origin_tab_host.setOnTabChangedListener(new TabSwitchListener(this, origin_tab_host));
        return origin_tab_host;
    }

    public HomeFragmentTabHost setupShelfTabs(HostActivity activity, List tabInfoList) {
        return super.setupTabs(activity, tabInfoList, new ShelfTabViewFactory(this), this.checkedTag);
    }

    /**
     * Re-applies the themed background and each FennoVexTabItemView's icons and text color;
     * allowClick is not read.
     */
    public void refreshTabItems(boolean allowClick) {
        HomeFragmentTabHost mTabHost = this.tabHost;
        mTabHost.setBackgroundColor(NovelUtil.getThemeColor(R.color.GC19));
        int tabCount = mTabHost.getTabWidget().getTabCount();
        for (int i = 0; i < tabCount; i++) {
            View child = mTabHost.getTabWidget().getChildTabViewAt(i);
            if (child instanceof FennoVexTabItemView) {
                ((FennoVexTabItemView) child).applyIcons(((FennoVexTabItemView) child).getHomeTabInfo());
                ((FennoVexTabItemView) child).refreshTextColor(((FennoVexTabItemView) child).getHomeTabInfo());
            }
        }
    }
}
