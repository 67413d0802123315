/*
 * Ignores a click when ClickThrottle.isThrottled(500L) reports true; otherwise it calls
 * toggleSelectAll(true, true) on the activity and does nothing else.
 */
package app.novel.download;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.config4.ClickThrottle;

/**
 * "编辑"按钮：切换章节选择模式。
 */
public class EditModeClickListener implements View.OnClickListener {

    public final NovelDownloadListActivity activity;

    public EditModeClickListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isThrottled(500L)) {
            return;
        }
        activity.toggleSelectAll(true, true);
    }
}
