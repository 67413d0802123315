/*
 * Runs when a comment is sent successfully: it shows the success toast, hides the loading view,
 * and finishes the write-comment activity with RESULT_OK.
 */
package app.novel.ui2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;
import com.example.novelaarmerge.R;

import app.ui.toast.NovelToast;
import app.reader.download.buy.CommentItem;

public class CommentSubmitSuccessTask implements Runnable {

    public final DiscoveryNovelWriteCommentActivity activity;

    public final CommentItem comment;

    public CommentSubmitSuccessTask(DiscoveryNovelWriteCommentActivity activity, CommentItem comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void run() {
        NovelToast.makeText(activity, activity.getResources().getString(R.string.novel_comment_send_suc)).show(false);
        DiscoveryNovelWriteCommentActivity.getLoadingView(activity).setVisibility(View.GONE);
        Intent intent = new Intent();
        // The caller receives the sent comment under the "KEY_COMMENT_CONTENT" extra. The result
        // is set before finish so that it reaches the caller.
        intent.putExtra("KEY_COMMENT_CONTENT", comment);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
