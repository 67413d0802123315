package listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.novel.hudong.comment.widget.NovelPayPreviewCommentView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.novel.catalog.NovelUtility;
import novel.remote.VariousCommentsRequest;
import novel.thread.model.ListModel;
import novel.util2.ApiCallback;

/**
 * Loads the comment summary of the book's current chapter into a comment view that has none. Once
 * released (the view left the window), a late reply is dropped.
 */
public class CommentListener {
    public final String nid;
    /**
     * Starts empty, so a reply that arrives before loadComment or after release finds no view.
     */
    private WeakReference<NovelPayPreviewCommentView> viewRef = new WeakReference<>(null);

    public CommentListener(String nid) {
        this.nid = nid;
    }

    public void loadComment(NovelPayPreviewCommentView view) {
        // A later call replaces the view, and a reply to an earlier request then updates the newer
        // view.
        viewRef = new WeakReference<>(view);
        // Asks for the chapter that is current at call time.
        VariousCommentsRequest task = new VariousCommentsRequest(nid, NovelUtility.getCurrentCid(), new ArrayList<>());
        task.callback = new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                NovelPayPreviewCommentView target = viewRef.get();
                // Replies of another type are ignored, as are replies arriving after the view was
                // collected or released.
                if (target != null && result instanceof ListModel) {
                    target.updateComment(((ListModel) result).info);
                }
            }
        };
        task.start();
    }

    public void release() {
        viewRef.clear();
    }

    /** Opens the book's comment page from the tapped comment entry. */
    public void onCommentClick(View view, String commentId) {
        Context context = view.getContext();
        Intent intent = new Intent(context, DiscoveryNovelCommentActivity.class);
        intent.putExtra("gid", NovelUtility.parseLongOrDefault(nid));
        // Starting an activity from a non-activity context needs a new task, otherwise Android
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
