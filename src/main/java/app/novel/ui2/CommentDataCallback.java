/*
 * Takes the results of a comment-page request and merges them into DiscoveryNovelCommentActivity
 * through its static accessors. onCommentsLoaded drops comments whose id is already known and
 * records the new ids and the highest numeric id. It appends the rest, updates the count and
 * paging state, then sorts the list and posts message 0 to the activity's handler. refreshComments
 * turns scroll loading back on and ends the loading state. It posts message 2 only when the
 * activity holds no comments yet.
 */
package app.novel.ui2;

import android.os.Message;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;

import java.util.Collections;
import java.util.List;

import ad.model.ChapterPage;
import app.reader.download.buy.CommentItem;
import novel.util2.ApiCallback;

public class CommentDataCallback implements ApiCallback {
    public final DiscoveryNovelCommentActivity activity;

    public CommentDataCallback(DiscoveryNovelCommentActivity activity) {
        this.activity = activity;
    }

    @Override // novel.util2.ApiCallback
    public void refreshComments() {
        DiscoveryNovelCommentActivity.setLoadOnScroll(this.activity, DiscoveryNovelCommentActivity.getListView(this.activity), true);
        DiscoveryNovelCommentActivity.endLoading(this.activity, DiscoveryNovelCommentActivity.getListView(this.activity));
        // When comments are already held, the list is left as it is; message 2 is posted only for
        // an empty list.
        if (DiscoveryNovelCommentActivity.getComments(this.activity).size() > 0) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = 2;
        DiscoveryNovelCommentActivity.getHandler(this.activity).sendMessage(msg);
    }

    @Override // novel.util2.ApiCallback
    public void onCommentsLoaded(Object result) {
        // The result must be a ChapterPage whose chapters hold CommentItem entries, or the casts
        // throw ClassCastException. A null page or a null chapter list leaves the activity
        // untouched.
        ChapterPage commentPage = (ChapterPage) result;
        if (commentPage != null && commentPage.chapters != null) {
            // The page size is taken before duplicates are removed, so the paging checks below
            // count duplicates too. Example: 20 items of which 5 are duplicates still gives size
            // 20 and keeps scroll loading on.
            int size = commentPage.chapters.size();
            for (int i = 0; i < commentPage.chapters.size(); i++) {
                String commentId = ((CommentItem) commentPage.chapters.get(i)).commentId;
                // Ids already in the activity's set are removed from the page, so a comment is
                // never appended twice. Repeats within one page are caught as well, because each
                // new id joins the set below.
                if (DiscoveryNovelCommentActivity.getCommentIds(this.activity).contains(commentId)) {
                    commentPage.chapters.remove(i);
                    // the next item has moved into this index
                    i--;
                } else {
                    try {
                        // A non-numeric id only skips the max-id update: the parse error is
                        // printed and the id is still recorded.
                        int numericId = Integer.parseInt(commentId);
                        if (numericId > DiscoveryNovelCommentActivity.getMaxCommentId(this.activity)) {
                            DiscoveryNovelCommentActivity.setMaxCommentId(this.activity, numericId);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    DiscoveryNovelCommentActivity.getCommentIds(this.activity).add(commentId);
                }
            }
            // Only the de-duplicated entries are appended, while the total count comes from the
            // page and not from the list size.
            DiscoveryNovelCommentActivity.getComments(this.activity).addAll(commentPage.chapters);
            DiscoveryNovelCommentActivity.setCommentCount(this.activity, commentPage.count);
            DiscoveryNovelCommentActivity.showCommentCount(this.activity);
            // The page cursor advances whenever the server returned anything, even if every item
            // was a duplicate.
            if (size > 0) {
                DiscoveryNovelCommentActivity.nextPage(this.activity);
            }
            // Fewer than 20 raw items is taken as the last page, and scroll loading and the
            // has-more state are switched off. Example: a page of 12 stops further loads, while a
            // page of 20 leaves loading on.
            if (size < 20) {
                DiscoveryNovelCommentActivity.setLoadOnScroll(this.activity, DiscoveryNovelCommentActivity.getListView(this.activity), false);
                DiscoveryNovelCommentActivity.setHasMore(this.activity, DiscoveryNovelCommentActivity.getListView(this.activity), false);
            } else {
                DiscoveryNovelCommentActivity.setLoadOnScroll(this.activity, DiscoveryNovelCommentActivity.getListView(this.activity), true);
            }
            DiscoveryNovelCommentActivity.endLoading(this.activity, DiscoveryNovelCommentActivity.getListView(this.activity));
            // The list is sorted and message 0 posted when this page added comments, or when the
            // combined list is still empty. A page made only of duplicates, arriving on a
            // non-empty list, skips the sort and the message.
            if (DiscoveryNovelCommentActivity.getComments(this.activity).size() <= 0 || commentPage.chapters.size() != 0) {
                Collections.sort(DiscoveryNovelCommentActivity.getComments(this.activity), DiscoveryNovelCommentActivity.newestFirst(this.activity));
                Message msg = Message.obtain();
                msg.what = 0;
                DiscoveryNovelCommentActivity.getHandler(this.activity).sendMessage(msg);
            }
        }
    }
}
