/*
 * Handles the server reply to a sent comment. A network error, or a page with no entries, reports
 * a send failure with the net-error text; otherwise the first entry becomes the sent comment.
 */
package app.novel.ui2;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;
import com.example.novelaarmerge.R;

import ad.model.ChapterPage;
import app.reader.download.buy.CommentItem;
import novel.util2.ApiCallback;

public class CommentLoadCallback implements ApiCallback {

    public final DiscoveryNovelWriteCommentActivity activity;

    public final String text;

    public CommentLoadCallback(DiscoveryNovelWriteCommentActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onError() {
        DiscoveryNovelWriteCommentActivity.onSendFailure(activity, activity.getString(R.string.novel_net_error));
    }

    @Override
    public void onSuccess(Object object) {
        onCommentsLoaded((ChapterPage) object);
    }

    public void onCommentsLoaded(ChapterPage page) {
        if (page == null || page.chapters.size() <= 0) {
            DiscoveryNovelWriteCommentActivity.onSendFailure(activity, activity.getString(R.string.novel_net_error));
            return;
        }
        // Only the first entry is used. Its content is replaced by the text the user typed, kept
        // since construction, before it is handed to onSendSuccess.
        CommentItem item = (CommentItem) page.chapters.get(0);
        item.content = text;
        DiscoveryNovelWriteCommentActivity.onSendSuccess(activity, item);
    }
}
