/*
 * Sets the comment page title to the all-comments string followed by the comment count in
 * parentheses.
 */
package app.novel.ui2;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.example.novelaarmerge.R;

public class CommentTitleRunnable implements Runnable {
    public final DiscoveryNovelCommentActivity activity;

    public CommentTitleRunnable(DiscoveryNovelCommentActivity discoveryNovelCommentActivity) {
        this.activity = discoveryNovelCommentActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        String concat = "(" + DiscoveryNovelCommentActivity.getCommentCount(this.activity) + ")";
        // The count is read again here. Any count above 999 is capped in the text: 1000 shows as
        // "(999+)", while 999 stays "(999)".
        if (DiscoveryNovelCommentActivity.getCommentCount(this.activity) > 999) {
            concat = "(999+)";
        }
        DiscoveryNovelCommentActivity.getTitleBar(this.activity).setTitle(this.activity.getString(R.string.novel_all_comment) + concat);
    }
}
