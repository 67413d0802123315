/*
 * On an open VIP event, logs the event and reloads the chapter list for the activity's book id
 * when the chapter adapter exists. The event is cast, but its contents are not read.
 */
package app.novel.download;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.callback2.EventCallback;
import app.novel.ui2.Logger;
import events.OpenVipEvent;

/**
 * 开通会员事件：重新加载章节列表。
 */
public class OpenVipHandler implements EventCallback {

    public final NovelDownloadListActivity activity;

    public OpenVipHandler(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object event) {
        // An argument that is not an OpenVipEvent throws ClassCastException here.
        OpenVipEvent openVipEvent = (OpenVipEvent) event;
        Logger.log(NovelDownloadListActivity.TAG, "NovelDownloadOpenVipEvent");
        if (NovelDownloadListActivity.getChapterAdapter(activity) != null) {
            NovelDownloadListActivity.getChapterAdapter(activity).loadChapters(NovelDownloadListActivity.getActivityBookId(activity));
        }
    }
}
