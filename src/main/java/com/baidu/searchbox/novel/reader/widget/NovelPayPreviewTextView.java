/*
 * Shows pay-preview text with a comment widget overlaid in the same FrameLayout. The text is
 * capped at maxLines, 7 by default. setText skips text equal to what is already shown; applyText
 * then sets the text and adds a PreviewTextLayoutListener to the view tree. layoutCommentView
 * decides from the text Layout whether the comment fits after the last visible line. If it does
 * not fit, the text is ellipsized to leave room and reapplied with force. If it fits, the comment
 * is placed at the end of that line, vertically centred on it, and made visible.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.hudong.comment.widget.NovelPayPreviewCommentView;

import telrevo.TelreVoHelper;

import comment.ChapterCommentData;

import novel.util.DensityUtils;

import app.novel.ui.PreviewTextLayoutListener;

import listener.CommentListener;

/**
 * 支持评论的预支付预览文本
 */
public class NovelPayPreviewTextView extends FrameLayout {

    /**
     * Default cap on visible preview lines. updateMaxLines changes maxLines but does not call
     * setMaxLines on the TextView itself.
     */
    private static final int DEFAULT_MAX_LINES = 7;

    public int maxLines = DEFAULT_MAX_LINES;

    public int horizontalOffset;

    public int ellipsizeReserve;

    public TextView textView;

    public NovelPayPreviewCommentView commentView;

    public FrameLayout.LayoutParams commentLayoutParams;

    public CharSequence previewText;
    
    public NovelPayPreviewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NovelPayPreviewTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public NovelPayPreviewTextView(Context context) {
        super(context);
        initViews();
    }

    public static TextView getTextView(NovelPayPreviewTextView view) {
        return view.textView;
    }

    public static int getMaxLines(NovelPayPreviewTextView view) {
        return view.maxLines;
    }

    public static int updateMaxLines(NovelPayPreviewTextView view, int maxLines) {
        view.maxLines = maxLines;
        return maxLines;
    }

    /**
     * 评论控件放不下时截断文本，否则将其放在最后一行的末尾
     */
    public static void layoutCommentView(NovelPayPreviewTextView view, CharSequence sequence) {
        // Without a comment view its size counts as 0 by 0, so the fit test depends only on the
        // text.
        View commentView = view.commentView;
        int i = 0;
        int width;
        int height;
        if (commentView != null) {
            width = commentView.getWidth();
            height = view.commentView.getHeight();
        } else {
            width = 0;
            height = 0;
        }
        Layout layout = view.textView.getLayout();
        // Before the TextView's first layout getLayout() is null, and the method does nothing.
        if (layout != null) {
            int lineCount = layout.getLineCount();
            int maxLines = view.maxLines;
            // Only the lines that will be shown are considered. For example, 10 laid-out lines
            // with maxLines 7 give lineCount 7 and lastLine 6.
            if (lineCount >= maxLines) {
                lineCount = maxLines;
            }
            int lastLine = lineCount - 1;
            float lineWidth = layout.getLineWidth(lastLine);
            view.textView.setMaxLines(lineCount);
            view.textView.getTextSize();
            layout.getLineEnd(lastLine);
            // The comment does not fit when the last line width plus the comment width plus the
            // gap exceeds the content width (view width minus left and right padding). For
            // example, 900 + 100 + 42 - 1000 = 42 > 0, so the text is truncated.
            if (width + lineWidth + view.horizontalOffset
                    - (view.getWidth() - view.getPaddingRight() - view.getPaddingLeft()) > 0.0F) {
                TextPaint paint = view.textView.getPaint();
                int totalWidth = 0;
                // Adds up the widths of the shown lines to estimate the total room the text can
                // use.
                for (; i < lineCount && i < layout.getLineCount(); i++) {
                    totalWidth = (int) (layout.getLineWidth(i) + totalWidth);
                }
                // The target width leaves space for the comment, the gap and a reserve. With 7
                // lines of 1000 px, a 100 px comment, a 42 px offset and a 42 px reserve: 7000 -
                // 142 - 42 = 6816. Passing force=true bypasses the duplicate check and leaves
                // previewText holding the full, untruncated text.
                view.applyText(TextUtils.ellipsize(sequence, paint,
                        totalWidth - (width + view.horizontalOffset) - view.ellipsizeReserve,
                        TextUtils.TruncateAt.END), true);
            } else {
                int lineHeight = layout.getLineBottom(lastLine) - layout.getLineTop(lastLine);
                FrameLayout.LayoutParams params = view.commentLayoutParams;
                // The comment starts horizontalOffset pixels after the end of the last line's
                // text.
                params.leftMargin = (int) lineWidth + view.horizontalOffset;
                // Centres the comment on the last line. For example, a line bottom of 300, a line
                // height of 40 and a comment height of 30 give 300 - 20 - 15 = 265.
                params.topMargin = layout.getLineBottom(lastLine) - lineHeight / 2 - height / 2;
                View comment = view.commentView;
                if (comment != null) {
                    comment.setLayoutParams(view.commentLayoutParams);
                    view.commentView.setVisibility(VISIBLE);
                }
            }
        }
    }

    public final void initViews() {
        TelreVoHelper.getAppContext();
        // Both the gap before the comment and the ellipsize reserve are 14 dp converted to pixels.
        horizontalOffset = DensityUtils.dpToPx(14.0f);
        TelreVoHelper.getAppContext();
        ellipsizeReserve = DensityUtils.dpToPx(14.0f);
        textView = new TextView(getContext());
        // A 1.2 line-spacing multiplier with no font padding sets the line heights that
        // layoutCommentView measures.
        textView.setLineSpacing(1f, 1.2f);
        textView.setIncludeFontPadding(false);
        textView.setMaxLines(maxLines);
        commentView = new NovelPayPreviewCommentView(TelreVoHelper.getAppContext());
        commentLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        commentView.setLayoutParams(commentLayoutParams);
        // INVISIBLE rather than GONE, so the comment view is still measured and has the width and
        // height that layoutCommentView reads. It becomes VISIBLE only when it fits.
        commentView.setVisibility(INVISIBLE);
        // The text is added before the comment, so in this FrameLayout the comment draws on top of
        // the text.
        addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        addView(commentView);
    }

    public void setPreviewTextSize(int unit, float size) {
        if (textView != null) {
            textView.setTextSize(unit, size);
        }
    }
    
    public void setTextColor(int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public void setText(CharSequence sequence) {
        applyText(sequence, false);
    }

    public final void applyText(CharSequence sequence, boolean force) {
        if (!force) {
            // A non-empty previewText equal to the new sequence returns early with no relayout.
            // Otherwise the new sequence is recorded and applied.
            if (TextUtils.isEmpty(previewText) || !previewText.equals(sequence)) {
                previewText = sequence;
            } else {
                return;
            }
        }
        textView.setText(sequence);
        // Each applied text, including the forced ellipsized one, adds a layout listener bound to
        // that sequence.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewTextLayoutListener(this, sequence));
    }
    
    public void bindComment(String nid, ChapterCommentData data) {
        if (commentView != null) {
            commentView.bindComment(data, new CommentListener(nid));
        }
    }
}
