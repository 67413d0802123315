/*
 * Holds one download-list activity in a final field so other code can reach that activity later.
 */
package app.novel.download;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class ActivityHolder {
    public final NovelDownloadListActivity activity;

    public ActivityHolder(NovelDownloadListActivity owner) {
        this.activity = owner;
    }
}
