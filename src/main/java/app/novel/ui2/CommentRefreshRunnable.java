/*
 * Ends the pull-to-refresh state of the comment list when run. The activity argument is not
 * stored; the runnable holds only the list view.
 */
package app.novel.ui2;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshListView;

public class CommentRefreshRunnable implements Runnable {
    public final PullToRefreshListView listView;

    public CommentRefreshRunnable(DiscoveryNovelCommentActivity discoveryNovelCommentActivity, PullToRefreshListView pullToRefreshListView) {
        this.listView = pullToRefreshListView;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.listView.onRefreshComplete();
    }
}
