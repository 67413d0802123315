package app.novel.download;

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
        // Does nothing when the network error view is null. When not visible, the view is removed
        // from layout.
        if (NovelDownloadListActivity.getNetworkErrorView(activity) != null) {
            // 0 即 View.VISIBLE，8 即 View.GONE
            NovelDownloadListActivity.getNetworkErrorView(activity).setVisibility(this.visible ? 0 : 8);
        }
    }
}
