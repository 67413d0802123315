/*
 * Builds the bookshelf tab and subscribes four event handlers to it through NovelStatUtils. It
 * drops those subscriptions when destroyed and reselects the tab on every resume.
 */
package novel.tabs;

import android.content.Context;

import app.bus.BusHolder;
import app.rewardvideo.NovelStatUtils;

import bookshelf.handlers.LoginEvent;
import bookshelf.handlers.TabSyncEvent;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import events.ReadFlowEvent;
import events.ReadFlowHandler;
import events.SyncCompleteEvent;
import events.SyncCompleteHandler;
import events.TabListener;
import events.TabReadListener;

public class BookShelfTabFragment extends NovelTabItem {

    public NovelBookShelfTab bookShelfTab;

    @Override
    public NovelTab createTab(Context ctx, TabInfo info) {
        bookShelfTab = new NovelBookShelfTab(ctx);
        // The first two handlers are keyed by this fragment and the other two by string tags.
        // onDestroy unregisters with the same keys, so a tag changed here must also change there.
        NovelStatUtils.registerEvent(this, LoginEvent.class, new TabListener(bookShelfTab));
        NovelStatUtils.registerEvent(this, TabSyncEvent.class, new TabReadListener(bookShelfTab));
        NovelStatUtils.registerEvent("upload_readflow_event", ReadFlowEvent.class, new ReadFlowHandler(bookShelfTab));
        NovelStatUtils.registerEvent("sync_complete_event", SyncCompleteEvent.class, new SyncCompleteHandler(bookShelfTab));
        return bookShelfTab;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        BusHolder.getInstance().unregister("upload_readflow_event");
        BusHolder.getInstance().unregister("sync_complete_event");
        BusHolder.getInstance().unregister(this);
        BusHolder.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // bookShelfTab is assigned in createTab, which NovelTabItem calls from onAttach, so it is
        // already set by resume.
        bookShelfTab.onTabSelected();
    }
}
