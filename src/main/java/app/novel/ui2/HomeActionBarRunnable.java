/*
 * Resets the home action bar and attaches its click handlers. The title and search modes are set
 * on the adapter with no check, but each use of the adapter's actionBar is skipped when that bar
 * is null. After the top bar is re-initialised, a TopCloseClickListener goes on the left zone and
 * a HomeTopClickListener on the left second view. Both listeners are built from this runnable.
 */
package app.novel.ui2;

import actionbar.ActionBarAdapter;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.ui.BdActionBar;
import app.novel.core.scroll.ScrollDirection;

public class HomeActionBarRunnable implements Runnable {
    public final NovelHomeActivity activity;

    public HomeActionBarRunnable(NovelHomeActivity discoveryNovelActivity) {
        this.activity = discoveryNovelActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        BdActionBar bdActionBar = NovelHomeActivity.getActionBarAdapter(this.activity).actionBar;
        if (bdActionBar != null) {
            bdActionBar.setLeftZonesVisibility(0);
        }
        NovelHomeActivity.getActionBarAdapter(this.activity).setTitleMode(0);
        ScrollDirection scrollDirection = ScrollDirection.TOP;
        NovelHomeActivity.getActionBarAdapter(this.activity).setSearchMode(0);
        // The top bar is re-initialised before the listeners are attached, so they are set on the
        // bar as it stands after initialisation.
        NovelHomeActivity.initTopBar(this.activity);
        ActionBarAdapter closeAdapter = NovelHomeActivity.getActionBarAdapter(this.activity);
        TopCloseClickListener topCloseClickListener = new TopCloseClickListener(this);
        BdActionBar closeActionBar = closeAdapter.actionBar;
        if (closeActionBar != null) {
            closeActionBar.setLeftZoneOnClickListener(topCloseClickListener);
        }
        ActionBarAdapter topAdapter = NovelHomeActivity.getActionBarAdapter(this.activity);
        HomeTopClickListener homeTopClickListener = new HomeTopClickListener(this);
        BdActionBar topActionBar = topAdapter.actionBar;
        if (topActionBar != null) {
            topActionBar.setLeftSecondViewClickListener(homeTopClickListener);
        }
    }
}
