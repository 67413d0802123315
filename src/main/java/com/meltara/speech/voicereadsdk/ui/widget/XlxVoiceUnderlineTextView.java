/*
 * Applies one underline or strikethrough span to a range of the current text and sets the text
 * again with that span. A range that doesn't fit the text is ignored.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text that underlines, or strikes through, one range of the text it shows.
 */
public class XlxVoiceUnderlineTextView extends TextView {

    /** A range of characters, from start (inclusive) to end (exclusive). */
    public static class LinePoint {
        public final int start;
        public final int end;

        public LinePoint(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    public XlxVoiceUnderlineTextView(Context context) {
        super(context);
    }

    public XlxVoiceUnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnderLinePoint(LinePoint point) {
        mark(point, new UnderlineSpan());
    }

    public void setStrikeThruPoint(LinePoint point) {
        mark(point, new StrikethroughSpan());
    }

    private void mark(LinePoint point, Object span) {
        CharSequence text = getText();
        // The range must lie within the text and hold at least one character. For "hello", (1, 3)
        // marks "el", while (3, 3), (-1, 2) and (0, 6) leave the text unchanged. On empty text
        // every range is skipped.
        if (point == null || text == null || point.start < 0 || point.end > text.length() || point.start >= point.end) {
            return;
        }
        SpannableString marked = new SpannableString(text);
        marked.setSpan(span, point.start, point.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(marked);
    }
}
