/*
 * One-shot global-layout listener that runs after the preview text is measured. It works out how
 * many lines the text fills and may change the preview's max-lines setting. It then removes itself
 * and lays out the comment view with the stored text.
 */
package app.novel.ui;

import android.view.ViewTreeObserver;

import com.baidu.searchbox.novel.reader.widget.NovelPayPreviewTextView;

public class PreviewTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final NovelPayPreviewTextView previewView;

    public final CharSequence text;

    public PreviewTextLayoutListener(NovelPayPreviewTextView previewView, CharSequence text) {
        this.previewView = previewView;
        this.text = text;
    }

    @Override
    public void onGlobalLayout() {
        int contentHeight = NovelPayPreviewTextView.getTextView(this.previewView).getMeasuredHeight();
        if (contentHeight != 0) {
            int lineHeight = NovelPayPreviewTextView.getTextView(this.previewView).getLineHeight();
            if (lineHeight > 0) {
                // Example: a 420 px tall text with 60 px lines gives 7 lines. With 30 px lines it
                // gives 14, which is over 10, so the limit stays at 7.
                int lines = contentHeight / lineHeight;
                if (lines > 0 && NovelPayPreviewTextView.getMaxLines(this.previewView) == 7) {
                    NovelPayPreviewTextView.updateMaxLines(this.previewView, lines > 10 ? 7 : lines);
                }
            }
        }
        // Removed even when the height is still 0, so the line count is checked on the first
        // layout pass only.
        NovelPayPreviewTextView.getTextView(this.previewView).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        NovelPayPreviewTextView.layoutCommentView(this.previewView, this.text);
    }
}
