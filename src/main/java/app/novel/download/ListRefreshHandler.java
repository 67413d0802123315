/*
 * On a VIP charge event, refreshes the chapter adapter and the sticky header. This happens only
 * when the adapter exists, the activity is not finishing and the shared pendingList holds at least
 * one item.
 */
package app.novel.download;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.callback2.EventCallback;
import app.novel.download2.NovelDownloadDataManager;
import events.VipChargeEvent;

/**
 * 会员充值事件：待处理列表非空时刷新下载列表和吸顶标题。
 */
public class ListRefreshHandler implements EventCallback {

    public final NovelDownloadListActivity activity;

    public ListRefreshHandler(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object event) {
        // Any other event type makes this cast throw ClassCastException; the cast value is not
        // used afterwards.
        VipChargeEvent vipChargeEvent = (VipChargeEvent) event;
        if (NovelDownloadListActivity.getChapterAdapter(activity) != null && !activity.isFinishing()
                && NovelDownloadDataManager.pendingList != null && NovelDownloadDataManager.pendingList.size() > 0) {
            NovelDownloadListActivity.getChapterAdapter(activity).notifyAndRefresh();
            activity.updateStickyHeader();
        }
    }
}
