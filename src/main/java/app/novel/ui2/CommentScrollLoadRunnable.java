/*
 * Turns scroll-to-load on or off for the comment list, using the flag captured at construction.
 * Running it later applies that same fixed value, and the activity argument is not stored.
 */
package app.novel.ui2;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshListView;

public class CommentScrollLoadRunnable implements Runnable {
    public final boolean value;
    public final PullToRefreshListView listView;

    public CommentScrollLoadRunnable(DiscoveryNovelCommentActivity discoveryNovelCommentActivity, PullToRefreshListView pullToRefreshListView, boolean value) {
        this.listView = pullToRefreshListView;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.listView.setScrollLoadEnabled(this.value);
    }
}
