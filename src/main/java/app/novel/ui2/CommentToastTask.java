/*
 * Runnable that ends a pending send in the write-comment activity by hiding its loading view and
 * then showing the stored message as a toast.
 */
package app.novel.ui2;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;

import app.ui.toast.NovelToast;

public class CommentToastTask implements Runnable {

    public final DiscoveryNovelWriteCommentActivity activity;

    public final String message;

    public CommentToastTask(DiscoveryNovelWriteCommentActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        DiscoveryNovelWriteCommentActivity.getLoadingView(activity).setVisibility(View.GONE);
        NovelToast.makeText(activity, message).show(false);
    }
}
