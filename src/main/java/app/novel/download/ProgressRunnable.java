/*
 * Shows or hides the activity's loading view according to the visible flag, and does nothing when
 * that view is null.
 */
package app.novel.download;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class ProgressRunnable implements Runnable {

    public final NovelDownloadListActivity activity;
    /**
     * true shows the view and sets VISIBLE; false hides it and sets GONE, so the hidden view also
     * takes no layout space.
     */
    public final boolean visible;

    public ProgressRunnable(NovelDownloadListActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (NovelDownloadListActivity.getLoadingView(activity) != null) {
            if (visible) {
                NovelDownloadListActivity.getLoadingView(activity).show();
            } else {
                NovelDownloadListActivity.getLoadingView(activity).hide();
            }
            // Visibility is also set after show or hide, so the view
            // state matches the flag either way.
            NovelDownloadListActivity.getLoadingView(activity).setVisibility(this.visible ? View.VISIBLE : View.GONE);
        }
    }
}
