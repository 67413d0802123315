package comment;

import com.baidu.searchbox.novel.hudong.comment.widget.NovelChapterEndCommentView;

import app.callback2.EventCallback;
import event.ReaderEvent;

public class ChapterEndCallback implements EventCallback {
    public final NovelChapterEndCommentView view;

    public ChapterEndCallback(NovelChapterEndCommentView view) {
        this.view = view;
    }

    @Override
    public void onEvent(Object result) {
        // The cast throws unless the result is a ReaderEvent. Its contents are unused; the view
        // just applies the current theme again.
        ReaderEvent response = (ReaderEvent) result;
        view.updateTheme();
    }
}
