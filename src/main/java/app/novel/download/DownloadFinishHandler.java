/*
 * Handles a download finished event: it records and logs the event, hides the cover view with
 * GONE, and asks the activity to refresh its download state.
 */
package app.novel.download;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.callback2.EventCallback;
import app.novel.ui2.Logger;
import util.FileUtils;

/**
 * 某章节下载完成事件。
 */
public class DownloadFinishHandler implements EventCallback {

    public final NovelDownloadListActivity activity;

    public DownloadFinishHandler(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object event) {
        // The event object is passed on as it is; its type is not checked here.
        FileUtils.record(event);
        Logger.log(NovelDownloadListActivity.TAG, "NovelDownloadFinishEvent");
        activity.setCoverVisibility(View.GONE);
        NovelDownloadListActivity.refreshDownloadState(activity);
    }
}
