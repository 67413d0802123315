/*
 * Forwards a click to the chapter-end comment view's listener, passing that view and its
 * commentId; the clicked View argument is ignored, and nothing happens while no listener is set.
 */
package comment;

import android.view.View;

import com.baidu.searchbox.novel.hudong.comment.widget.NovelChapterEndCommentView;

public class ChapterEndClickListener implements View.OnClickListener {
    public final NovelChapterEndCommentView view;

    public ChapterEndClickListener(NovelChapterEndCommentView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.listener != null) {
            view.listener.onCommentClick(view, view.commentId);
        }
    }
}
