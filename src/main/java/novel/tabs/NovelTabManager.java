/*
 * Process-wide singleton that holds the configured TabInfo list, the current index and the
 * registered tab fragments. createFragment maps a TabInfo to a fragment subclass, and NovelTabItem
 * adds and removes itself in onCreate and onDestroy. getBookShelfTab searches the registered
 * fragments for the bookshelf tab.
 */
package novel.tabs;

import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import java.util.ArrayList;
import java.util.List;

import base.BaseFragment;

/**
 * Tab 信息管理类
 */
public class NovelTabManager {
    /**
     * Created lazily in getInstance, with a second null check inside the class lock.
     */
    public static NovelTabManager instance;

    public List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Index into tabInfos used by getCurrentTabInfo; it must stay below tabInfos.size().
     */
    public int currentIndex = 0;
    public List<TabInfo> tabInfos = new ArrayList<>();

    public static NovelTabManager getInstance() {
        if (instance == null) {
            synchronized (NovelTabManager.class) {
                if (instance == null) {
                    instance = new NovelTabManager();
                }
            }
        }

        return instance;
    }

    public void registerFragment(BaseFragment tabFragment) {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }

        // Duplicate registrations are ignored, so each fragment appears at most once.
        if (!fragments.contains(tabFragment)) {
            fragments.add(tabFragment);
        }
    }

    public void addTabInfo(TabInfo info) {
        if (tabInfos == null) {
            tabInfos = new ArrayList<>();
        }
        tabInfos.add(info);
    }

    public void setTabsEnabled(boolean enabled) {
        // do nothing
    }

    public NovelBookShelfTab getBookShelfTab() {
        if (fragments != null && fragments.size() > 0) {
            for (BaseFragment fragment : fragments) {
                if (fragment instanceof NovelTabItem) {
                    NovelTabItem tabItem = (NovelTabItem) fragment;
                    // Returns the first bookshelf tab in registration order; fragments whose tab
                    // is null are skipped.
                    NovelTab tab = tabItem.tab;
                    if (tab instanceof NovelBookShelfTab) {
                        return (NovelBookShelfTab) tab;
                    }
                }
            }
        }

        return null;
    }

    /**
     * 根据 TabInfo 创建对应的Fragment，每次调用都创建新的
     *
     * @param tabInfo Tab 配置
     * @return 返回 tabInfo 对应的 Fragment
     */
    public NovelTabItem createFragment(TabInfo tabInfo) {
        NovelTabItem fragment = null;
        if (tabInfo == null) {
            return null;
        }

        String tabType = tabInfo.tabType;
        String flag = tabInfo.flag;
        String subType = tabInfo.subType;
        // tabType must be non-null, and flag must be non-null when tabType is "na". For example,
        // "h5" with subType "vip" gives CommonWebTabFragment, "h5" with subType "comic" gives
        // H5TabFragment, and "na" with flag "0" gives EmptyTabFragment.
        if (tabType.equals("na") && flag.equals("1")) {
            fragment = new BookShelfTabFragment();
            fragment.tabInfo = tabInfo;
        } else if (TextUtils.equals(tabType, "h5") && (TextUtils.equals(subType, "person") || TextUtils.equals(subType, "free") || TextUtils.equals(subType, "vip"))) {
            fragment = new CommonWebTabFragment();
            fragment.tabInfo = tabInfo;
        } else if (tabType.equals("h5")) {
            fragment = new H5TabFragment();
            fragment.tabInfo = tabInfo;
        } else {
            // This branch leaves tabInfo unset, and EmptyTabFragment never reads it.
            fragment = new EmptyTabFragment();
        }

        return fragment;
    }

    public TabInfo getCurrentTabInfo() {
        if (tabInfos != null && tabInfos.size() > 0) {
            // Throws if currentIndex is out of range for a non-empty list.
            return tabInfos.get(currentIndex);
        }

        return null;
    }

    public void reportEvent(String key, int value) {

    }
}
