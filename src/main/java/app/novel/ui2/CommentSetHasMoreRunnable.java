/*
 * Sets the comment list's has-more-data flag to the value captured at construction. The activity
 * argument is not stored, so only the list view and the flag are held.
 */
package app.novel.ui2;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshListView;

public class CommentSetHasMoreRunnable implements Runnable {
    public final PullToRefreshListView listView;
    public final boolean value;

    public CommentSetHasMoreRunnable(DiscoveryNovelCommentActivity discoveryNovelCommentActivity, PullToRefreshListView pullToRefreshListView, boolean value) {
        this.listView = pullToRefreshListView;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.listView.setHasMoreData(this.value);
    }
}
