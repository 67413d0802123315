/*
 * Finishes the download list activity on any click, with no throttle or state check, so a repeated
 * tap simply calls finish again.
 */
package app.novel.download;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/**
 * 关闭按钮：直接结束 Activity。
 */
public class FinishClickListener implements View.OnClickListener {

    public final NovelDownloadListActivity activity;

    public FinishClickListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
