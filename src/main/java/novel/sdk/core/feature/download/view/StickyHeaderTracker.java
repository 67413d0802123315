package novel.sdk.core.feature.download.view;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/**
 * Keeps the download list's pinned group header in step while the list scrolls.
 */
public class StickyHeaderTracker extends RecyclerView.OnScrollListener {

    /**
     * The header is updated on each scroll callback, even when dy is 0.
     */
    public final NovelDownloadListActivity activity;

    public StickyHeaderTracker(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Runs on every scroll step, so the update has to be cheap.
        activity.updateStickyHeader();
    }
}
