/*
 * Sets the activity's network error view to VISIBLE or GONE from the flag and skips when the view
 * is null; unlike ProgressRunnable, it changes only the visibility.
 */
package app.novel.download;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class VisibilityRunnable implements Runnable {

    public final boolean visible;
    public final NovelDownloadListActivity activity;

    public VisibilityRunnable(NovelDownloadListActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (NovelDownloadListActivity.getNetworkErrorView(activity) != null) {
            NovelDownloadListActivity.getNetworkErrorView(activity).setVisibility(this.visible ? View.VISIBLE : View.GONE);
        }
    }
}
