/*
 * Retries after an error. When the chapter adapter exists and the activity is not finishing, it
 * hides the error view, shows loading and reloads the chapters for the activity's book id.
 */
package app.novel.download;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/**
 * 错误视图点击：隐藏错误、显示加载并重新加载章节列表。
 */
public class DownloadListClickListener implements View.OnClickListener {

    public final NovelDownloadListActivity activity;

    public DownloadListClickListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null adapter or a finishing activity makes the click do nothing.
        if (NovelDownloadListActivity.getChapterAdapter(activity) != null
                && !activity.isFinishing()) {
            activity.setErrorVisible(false);
            activity.setLoadingVisible(true);
            NovelDownloadListActivity.getChapterAdapter(activity).loadChapters(NovelDownloadListActivity.getActivityBookId(activity));
        }
    }
}
