/*
 * Lets the user type a comment on one book and send it with a NovelCommentTask. onCreate builds an
 * edit box that fills the height, a hidden spinner and a send button. onSendClick shows the
 * spinner and starts the task, whose callback is given the activity and the text. onSendSuccess
 * and onSendFailure hand their work to the main thread, so they can be called from any thread, and
 * getLoadingView lets that work reach the spinner.
 */
package com.baidu.searchbox.discovery.novel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.novel.catalog.NovelUtility;
import app.novel.shelf.NovelCommentTask;
import app.novel.ui2.CommentLoadCallback;
import app.novel.ui2.CommentSubmitSuccessTask;
import app.novel.ui2.CommentToastTask;
import app.novel.ui2.WriteCommentClickListener;
import app.reader.download.buy.CommentItem;
import com.example.novelaarmerge.R;
import host.common.ui.activity.HostActivity;

/**
 * Writes a comment on the book of the intent extra "gid"; the sent comment is the result
 * (extra KEY_COMMENT_CONTENT).
 */
public class DiscoveryNovelWriteCommentActivity extends HostActivity {
    private long gid;
    private EditText editText;
    private ProgressBar loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 stands when the extra is absent and is passed to the task as it is.
        gid = getIntent().getLongExtra("gid", -1L);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        editText = new EditText(this);
        editText.setGravity(android.view.Gravity.TOP | android.view.Gravity.START);
        editText.setHint(R.string.novel_write_comment_hint);
        root.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        loadingView = new ProgressBar(this);
        loadingView.setVisibility(View.GONE);
        root.addView(loadingView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView send = new TextView(this);
        send.setText(R.string.novel_comment);
        send.setGravity(android.view.Gravity.CENTER);
        send.setOnClickListener(new WriteCommentClickListener(this));
        root.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.novel_comment_write_height)));
        setContentView(root);
    }

    /** Sends the typed comment; an empty one is not sent. */
    public static void onSendClick(DiscoveryNovelWriteCommentActivity activity) {
        // Trimming makes a comment of only spaces count as empty, so it is dropped before the
        // spinner shows.
        String text = activity.editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The spinner is shown before the task starts, so it covers the whole send.
        activity.loadingView.setVisibility(View.VISIBLE);
        NovelCommentTask task = new NovelCommentTask(activity.gid, 1);
        task.content = text;
        task.userName = NovelUtility.getUserName(activity);
        // The callback gets the trimmed text, the same text that was put in content.
        task.callback = new CommentLoadCallback(activity, text);
        task.execute();
    }

    public static void onSendSuccess(DiscoveryNovelWriteCommentActivity activity, CommentItem item) {
        // runOnUiThread runs the task at once when already on the main thread, else posts it to
        // the main thread.
        activity.runOnUiThread(new CommentSubmitSuccessTask(activity, item));
    }

    public static void onSendFailure(DiscoveryNovelWriteCommentActivity activity, String message) {
        // The message goes to the main thread the same way, so a toast can be shown from a
        // worker's failure.
        activity.runOnUiThread(new CommentToastTask(activity, message));
    }

    public static View getLoadingView(DiscoveryNovelWriteCommentActivity activity) {
        return activity.loadingView;
    }
}
