package app.novel.ui2;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWebCommentActivity;

/**
 * Runs once the keyboard closed after a web comment was sent: shows the comment page again.
 */
public class BookUtils implements Runnable {
    public final CommentSendClickListener listener;

    public BookUtils(CommentSendClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        DiscoveryNovelWebCommentActivity.reload(listener.activity);
    }
}
