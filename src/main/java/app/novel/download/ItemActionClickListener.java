/*
 * Handles a click only when ClickThrottle.isThrottled(500L) is false and the activity has a
 * current header. It then passes that header and the chapter adapter to
 * ChapterGroupCell.applySelection with true.
 */
package app.novel.download;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.config4.ClickThrottle;
import hl.ChapterGroupCell;

/**
 * 条目操作按钮：对当前章节分组应用选择。
 */
public class ItemActionClickListener implements View.OnClickListener {

    public final NovelDownloadListActivity activity;

    public ItemActionClickListener(NovelDownloadListActivity activity) {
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
        ChapterGroupCell.applySelection(NovelDownloadListActivity.getCurrentHeader(activity), NovelDownloadListActivity.getChapterAdapter(activity), true);
    }
}
