/*
 * Turns each download progress event into a whole percentage for the activity. The value comes
 * from the sizes of the shared download list and of the map of chapters still waiting.
 */
package app.novel.download;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.callback2.EventCallback;
import app.novel.download2.NovelDownloadDataManager;
import app.novel.ui2.Logger;
import util.FileUtils;

/**
 * 下载进度事件。
 */
public class DownloadProcessHandler implements EventCallback {

    public final NovelDownloadListActivity activity;

    public DownloadProcessHandler(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object event) {
        FileUtils.record(event);
        Logger.log(NovelDownloadListActivity.TAG, "NovelDownloadProcessEvent");

        // The share of the chosen chapters no longer waiting in downloadMap, as onResume derives it.
        int total = NovelDownloadDataManager.downloadList.size();
        // An empty list skips the update, which avoids dividing by zero.
        if (total > 0) {
            // Integer math truncates: with 7 chosen and 4 waiting, (7 - 4) * 100 / 7 = 300 / 7 =
            // 42.
            activity.updateDownloadProgress((total - NovelDownloadDataManager.downloadMap.size()) * 100 / total);
        }
    }
}
