package listener;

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
    private WeakReference<NovelPayPreviewCommentView> viewRef = new WeakReference<>(null);

    public CommentListener(String nid) {
        this.nid = nid;
    }

    public void loadComment(NovelPayPreviewCommentView view) {
        viewRef = new WeakReference<>(view);
        VariousCommentsRequest task = new VariousCommentsRequest(nid, NovelUtility.getCurrentCid(), new ArrayList<>());
        task.callback = new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                NovelPayPreviewCommentView target = viewRef.get();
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
}
