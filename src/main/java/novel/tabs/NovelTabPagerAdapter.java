/*
 * Pager adapter over the host fragment's tabs. The page count comes from the host's tab host,
 * createTabView attaches a tab and builds its view, and destroyItem detaches it. Each new view is
 * reported to TabViewTracker: at once for the current tab, and through a delayed TabSelectTask for
 * the others.
 */
package novel.tabs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.novel.tab.NovelTopTabFragment;
import app.rewardvideo.NovelStatUtils;

import bookshelf.TabViewTracker;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import pager.PagerItemBase;

public class NovelTabPagerAdapter extends PagerItemBase {

    public final NovelTopTabFragment host;

    public NovelTabPagerAdapter(NovelTopTabFragment host) {
        this.host = host;
    }

    @Override
    public int getCount() {
        return NovelTopTabFragment.getTabHost(host).getTabCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Positions outside the host's tab list are ignored, and a null slot returns before
        // detach.
        if(position >= 0 && position < NovelTopTabFragment.getTabs(host).size()) {
            NovelTab tab = (NovelTab) NovelTopTabFragment.getTabs(host).get(position);
            if (tab == null) {
                return;
            }
            tab.detach();
        }
    }

    @Override
    public void onTabShown(View pager, int pos) {
    }

    @Override
    public View createTabView(ViewGroup container, int position) {
        if(position >= 0 && position < NovelTopTabFragment.getTabs(host).size()) {
            NovelTab tab = (NovelTab) NovelTopTabFragment.getTabs(host).get(position);
            if (tab == null) {
                return null;
            }
            tab.attach(host.getActivity());
            View v = tab.createView(LayoutInflater.from(host.getWidgetContext()), container, null);
            // As in NovelTabItem, the new view's page is loaded once.
            tab.onResume();
            if (host.tabs != null && host.tabs.size() > 0) {
                // Tracking happens only when host.tabs is non-empty. It is immediate when the
                // position equals currentTabIndex; otherwise it is posted with a delay argument of
                // 100.
                if (position == host.currentTabIndex) {
                    TabViewTracker.getInstance().onTabViewCreated(host.tabs.get(host.currentTabIndex));
                } else {
                    NovelStatUtils.postDelayedOrNow(new TabSelectTask(host, position), 100);
				}
			}
			return v;
		}
        // Returns null for an out-of-range position.
        return null;
    }
}
