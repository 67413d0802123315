/*
 * Provides TextView helpers for endless marquee scrolling and for coloring one substring.
 */
package app.ad.action;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public abstract class TextViewHelper {
    public static void enableMarquee(TextView textView) {
        // A marquee only moves while the view is single-line and selected, hence the focus
        // settings, single line and setSelected(true).
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setMarqueeRepeatLimit(-1);// -1为无限滚动
        textView.setSingleLine(true);
        textView.setSelected(true);
    }

    public static void setHighlightedText(TextView titleTv,
                                        String text, String highlight, String color) {
        // A null or empty highlight shows plain text.
        if (!TextUtils.isEmpty(highlight)) {
            try {
                SpannableStringBuilder style = new SpannableStringBuilder();
                style.append(text);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(color));
                // Only the first occurrence is colored. If highlight is not in text, start is -1
                // and setSpan throws, as Color.parseColor does for a bad color string; the catch
                // then falls through to plain text.
                int start = text.indexOf(highlight); //返回第一次出现的指定子字符串在此字符串中的索引。
                int end = start + highlight.length();
                style.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleTv.setText(style);

                return;
            } catch (Throwable ignored) {/*防止色值错误*/}
        }

        titleTv.setText(text);
    }


}
