/*
 * Shows a book's comment list and lets the user add to it. onCreate builds the title bar, the
 * empty-state text, the pull-to-refresh list and the write button, then requests the first page.
 * Each load runs a NovelCommentTask for the current pageNum, with a callback that is given this
 * activity. The static accessors expose the list, the id set, the counters and the handler to code
 * that is handed the activity. UI changes go through the main-thread handler: message 0 redraws
 * the list and message 2 shows the network error. A comment returned by the editor goes to the top
 * and is counted.
 */
package com.baidu.searchbox.discovery.novel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.novel.catalog.NovelUtility;
import app.novel.shelf.NovelCommentTask;
import app.novel.ui2.CommentClickListener;
import app.novel.ui2.CommentDataCallback;
import app.novel.ui2.CommentRefreshRunnable;
import app.novel.ui2.CommentScrollLoadRunnable;
import app.novel.ui2.CommentSetHasMoreRunnable;
import app.novel.ui2.CommentTitleRunnable;
import app.reader.download.buy.CommentItem;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshListView;
import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;
import host.common.ui.activity.HostActivity;

/**
 * The comments of a book (intent extra "gid"), newest first, 20 a page, with a button to write
 * one (signed-in users) or to sign in.
 */
public class DiscoveryNovelCommentActivity extends HostActivity {
    /**
     * Number of comments asked for per request; sent as the task's count.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Book id read from the intent, -1 when the extra is missing; it goes unchanged to every
     * comment task and to the editor.
     */
    private long gid;
    private BdActionBar titleBar;
    private PullToRefreshListView listView;
    private NovelCommentAdapter adapter;
    private TextView emptyView;
    /**
     * Loaded comments in display order, so index 0 is the top row; the adapter gets a copy of it
     * on each message 0.
     */
    private final List<CommentItem> comments = new ArrayList<>();
    /**
     * Ids already in the list; Set.add returns false for one of them, so onActivityResult never
     * adds a comment twice.
     */
    private final Set<String> commentIds = new HashSet<>();
    private int maxCommentId;
    private int commentCount;
    /**
     * Page to request next, starting at 1; only nextPage advances it, so a load run before
     * nextPage asks for the same page again.
     */
    private int pageNum = 1;
    /**
     * Bound to the main looper, so anything posted or sent to it from a background callback runs
     * on the UI thread.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gid = getIntent().getLongExtra("gid", -1L);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A fresh ArrayList is passed, so the adapter gets a list separate from comments;
                // the empty text shows exactly when no comment is loaded.
                if (msg.what == 0) {
                    adapter.setComments(new ArrayList<>(comments));
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(comments.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
                } else if (msg.what == 2) {
                    emptyView.setText(R.string.novel_net_error);
                    emptyView.setVisibility(android.view.View.VISIBLE);
                }
            }
        };
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new BdActionBar(this);
        titleBar.setTitle(getString(R.string.novel_all_comment));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        emptyView = new TextView(this);
        emptyView.setText(R.string.novel_have_no_data);
        emptyView.setVisibility(android.view.View.GONE);
        root.addView(emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView = new PullToRefreshListView(this);
        adapter = new NovelCommentAdapter(this);
        // Username read once here, when the screen is built.
        adapter.setCurrentUsername(NovelUtility.getUserName(this));
        // Starts with no praised ids.
        adapter.setPraisedIds(new HashSet<String>());
        listView.getRefreshableView().setAdapter(adapter);
        // Each load-more from the list runs another request with the current pageNum.
        listView.setOnLoadMoreListener(new PullToRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadComments();
            }
        });
        // Height 0 with weight 1 lets the list fill the space between the title and the write
        // button.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView write = new TextView(this);
        write.setText(R.string.novel_comment);
        write.setGravity(android.view.Gravity.CENTER);
        write.setOnClickListener(new CommentClickListener(this));
        root.addView(write, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.novel_comment_write_height)));
        setContentView(root);
        // The first load runs last, once the adapter, the empty view and the list exist, since
        // message 0 uses adapter and emptyView.
        loadComments();
    }

    private void loadComments() {
        // A new task for the book in gid on every call.
        NovelCommentTask task = new NovelCommentTask(gid, 0);
        task.pageNum = pageNum;
        task.count = PAGE_SIZE;
        task.callback = new CommentDataCallback(this);
        task.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: any RESULT_OK that carries a comment extra is taken.
        if (resultCode == RESULT_OK && data != null) {
            CommentItem item = (CommentItem) data.getSerializableExtra("KEY_COMMENT_CONTENT");
            // A null item or an id already loaded changes nothing; otherwise the comment gets the
            // current username and goes first, since the list is newest first.
            if (item != null && commentIds.add(item.commentId)) {
                item.userName = NovelUtility.getUserName(this);
                comments.add(0, item);
                // Count and title are updated before the redraw: showCommentCount posts to the
                // same handler before message 0 is sent, so its runnable runs first.
                commentCount++;
                showCommentCount(this);
                handler.sendEmptyMessage(0);
            }
        }
    }

    /** Opens the comment editor; its result is the new comment. */
    public static void startComment(DiscoveryNovelCommentActivity activity) {
        Intent intent = new Intent(activity, DiscoveryNovelWriteCommentActivity.class);
        intent.putExtra("gid", activity.gid);
        // Request code 0; onActivityResult reads the result's KEY_COMMENT_CONTENT extra.
        activity.startActivityForResult(intent, 0);
    }

    public static void startLogin(DiscoveryNovelCommentActivity activity) {
        NovelUtility.startLogin(activity);
    }

    public static int getCommentCount(DiscoveryNovelCommentActivity activity) {
        return activity.commentCount;
    }

    public static BdActionBar getTitleBar(DiscoveryNovelCommentActivity activity) {
        return activity.titleBar;
    }

    /** The comment list view. */
    public static PullToRefreshListView getListView(DiscoveryNovelCommentActivity activity) {
        return activity.listView;
    }

    /** Turns loading on scroll on or off. */
    public static void setLoadOnScroll(DiscoveryNovelCommentActivity activity, PullToRefreshListView list, boolean enabled) {
        // Posted, not run directly, so the list is only touched on the main thread whatever thread
        // calls this; endLoading, setHasMore and showCommentCount work the same way.
        activity.handler.post(new CommentScrollLoadRunnable(activity, list, enabled));
    }

    /** Ends the list's loading state. */
    public static void endLoading(DiscoveryNovelCommentActivity activity, PullToRefreshListView list) {
        activity.handler.post(new CommentRefreshRunnable(activity, list));
    }

    /** Tells the list whether more pages are left. */
    public static void setHasMore(DiscoveryNovelCommentActivity activity, PullToRefreshListView list, boolean hasMore) {
        activity.handler.post(new CommentSetHasMoreRunnable(activity, list, hasMore));
    }

    /** The loaded comments. */
    public static List<CommentItem> getComments(DiscoveryNovelCommentActivity activity) {
        // The live list, not a copy; changes made through it show on the next message 0.
        return activity.comments;
    }

    /** The ids of the loaded comments. */
    public static Set<String> getCommentIds(DiscoveryNovelCommentActivity activity) {
        return activity.commentIds;
    }

    /** The handler: 0 shows the comments, 2 shows the load error. */
    public static Handler getHandler(DiscoveryNovelCommentActivity activity) {
        return activity.handler;
    }

    /** The highest comment id loaded. */
    public static int getMaxCommentId(DiscoveryNovelCommentActivity activity) {
        return activity.maxCommentId;
    }

    public static void setMaxCommentId(DiscoveryNovelCommentActivity activity, int id) {
        activity.maxCommentId = id;
    }

    /** Sets the total comment count. */
    public static void setCommentCount(DiscoveryNovelCommentActivity activity, int count) {
        // Replaces the total outright; onActivityResult adds one per new comment.
        activity.commentCount = count;
    }

    /** Shows the count in the title. */
    public static void showCommentCount(DiscoveryNovelCommentActivity activity) {
        activity.handler.post(new CommentTitleRunnable(activity));
    }

    /** Moves on to the next page. */
    public static void nextPage(DiscoveryNovelCommentActivity activity) {
        // The next loadComments sends the higher page number.
        activity.pageNum++;
    }

    /** Newest (highest id) first. */
    public static Comparator<CommentItem> newestFirst(DiscoveryNovelCommentActivity activity) {
        return new Comparator<CommentItem>() {
            @Override
            public int compare(CommentItem a, CommentItem b) {
                // Descending by numeric id, because b is compared to a. With ids "9" and "15",
                // compare("9", "15") is Long.compare(15, 9) = 1, so "15" sorts first.
                return Long.compare(NovelUtility.parseLongOrDefault(b.commentId), NovelUtility.parseLongOrDefault(a.commentId));
            }
        };
    }
}
