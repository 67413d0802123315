/*
 * Flips the checked flag of the activity's current header and mirrors the change in the chapter
 * adapter by chapterId. A checked header is unchecked and deselected; an unchecked one is checked
 * and selected. Throttled clicks and a null header are ignored.
 */
package app.novel.download;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.config4.ClickThrottle;

/**
 * 条目多选复选框：切换选中状态并同步到 Adapter。
 */
public class ItemCheckClickListener implements View.OnClickListener {

    public final NovelDownloadListActivity activity;

    public ItemCheckClickListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isThrottled(500L)) {
            return;
        }
        if (NovelDownloadListActivity.getCurrentHeader(activity) == null) {
            return;
        }
        // The flag changes only when an adapter exists, which keeps the flag and the adapter's
        // selection in step; with no adapter the click has no effect.
        if (NovelDownloadListActivity.getCurrentHeader(activity).checked) {
            if (NovelDownloadListActivity.getChapterAdapter(activity) != null) {
                NovelDownloadListActivity.getCurrentHeader(activity).checked = false;
                NovelDownloadListActivity.getChapterAdapter(activity).deselectItem(NovelDownloadListActivity.getCurrentHeader(activity).chapterId, NovelDownloadListActivity.getCurrentHeader(activity));
            }
            return;
        }
        if (NovelDownloadListActivity.getChapterAdapter(activity) != null) {
            NovelDownloadListActivity.getCurrentHeader(activity).checked = true;
            NovelDownloadListActivity.getChapterAdapter(activity).selectItem(NovelDownloadListActivity.getCurrentHeader(activity).chapterId, NovelDownloadListActivity.getCurrentHeader(activity));
        }
    }
}
